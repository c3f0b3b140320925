// Stand-in: Compose LayoutNode (internal), with the fields and checks the positioned-callback dispatch reads.
package unnamed;

public class TreeNode {
    public int attachCount;
    public boolean isAttached;
    public boolean isDeactivated;
    public boolean needsOnPositionedDispatch;
    public final LayoutDelegate layoutDelegate = new LayoutDelegate();
    public final NodeChain nodes = new NodeChain();
    private final ObjectVector children = new ObjectVector(new TreeNode[16]);

    /**
     * Never pending here, unlike Compose, where this follows the layout state.
     */
    public boolean isMeasurePending() {
        return false;
    }

    public boolean isLayoutPending() {
        return false;
    }

    public boolean isPlaced() {
        return isAttached;
    }

    public ObjectVector children() {
        return children;
    }

    /** Compose LayoutNodeLayoutDelegate: the node's layout state. */
    public static final class LayoutDelegate {
        public LayoutState layoutState = LayoutState.Idle;
    }

    /** Compose NodeChain: the head of the node's modifier chain. */
    public static final class NodeChain {
        public ModifierNodeBase head = new ModifierNodeBase();
    }
}
