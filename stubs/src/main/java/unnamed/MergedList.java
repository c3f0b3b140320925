// Stand-in: androidx.collection.ArraySet as NotificationCompat uses it to merge people lists.
package unnamed;

import java.util.LinkedHashSet;

/**
 * Iterates in insertion order, unlike androidx ArraySet, which keeps its elements ordered by hash
 * code.
 */
public class MergedList extends LinkedHashSet<Object> {
    public MergedList(int capacity) {
        super(capacity);
    }
}
