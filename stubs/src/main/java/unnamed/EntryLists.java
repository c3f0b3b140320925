// Stand-in: builds the item list for the indexed entry of an IndexedSource.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EntryLists {
    private EntryLists() {
    }

    /** A list holding the entry, or an empty list when there is none. */
    public static List of(IndexedSource source, Integer excludeFlags, int index, Object entry) {
        return entry == null ? Collections.emptyList() : Collections.singletonList(entry);
    }
}
