// Stand-in: Compose UI DragAndDropNode (internal fields used by the drag traversal).
package unnamed;

public class DragNode {
    public boolean isAttached;
    public Object selfReference;
}
