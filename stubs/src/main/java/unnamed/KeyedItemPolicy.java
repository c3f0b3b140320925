// Stand-in: Compose LazyLayoutItemReusePolicy behind SubcomposeSlotReusePolicy.
package unnamed;

public interface KeyedItemPolicy {
    void pruneExcess(LinkedItemSet items);

    boolean areEquivalent(Object left, Object right);
}
