// Stand-in: Compose DepthSortedSet's DepthComparator; this stand-in tree has no depth, so nodes order by identity hash.
package unnamed;

import java.util.Comparator;

public final class NodeDepthComparator implements Comparator<Object> {
    public static final NodeDepthComparator INSTANCE = new NodeDepthComparator();

    @Override
    public int compare(Object left, Object right) {
        return Integer.compare(System.identityHashCode(left), System.identityHashCode(right));
    }
}
