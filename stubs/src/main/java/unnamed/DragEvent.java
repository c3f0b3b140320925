// Stand-in: Compose UI drag-and-drop event state (handled flag).
package unnamed;

public class DragEvent {
    public boolean handled;
}
