// Stand-in: Compose DelegatableNode helpers (requireCoordinator, the traversal stack pop).
package unnamed;

public final class NodeUtils {
    private NodeUtils() {
    }

    /** The coordinates of the node's layout; a node of this stand-in tree sits at the root. */
    public static Coordinates requireCoordinator(Object node, int kindBit) {
        return new Coordinates();
    }

    /** Removes and returns the last element, or null for a missing or empty stack. */
    public static ModifierNodeBase pop(ObjectVector stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        int last = --stack.size;
        ModifierNodeBase node = (ModifierNodeBase) stack.content[last];
        stack.content[last] = null;
        return node;
    }
}
