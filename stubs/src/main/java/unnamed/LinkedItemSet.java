// Stand-in: Compose SubcomposeSlotReusePolicy.SlotIdsSet, over an insertion-ordered set.
package unnamed;

import androidx.collection.MutableOrderedScatterSet;

public class LinkedItemSet {
    public final Object backing = new MutableOrderedScatterSet<Object>();

    public boolean remove(Object item) {
        return ((MutableOrderedScatterSet<Object>) backing).remove(item);
    }
}
