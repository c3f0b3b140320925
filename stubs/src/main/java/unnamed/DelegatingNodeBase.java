// Stand-in: Compose DelegatingNode (a modifier node with delegates).
package unnamed;

public class DelegatingNodeBase extends ModifierNodeBase {
    public ModifierNodeBase delegate;
}
