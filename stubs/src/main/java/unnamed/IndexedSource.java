// Stand-in: an AndroidX indexed item source (current index over a data list).
package unnamed;

import java.util.List;

public class IndexedSource {
    public int currentIndex = -1;
    public Object data;

    /** The entry at index when data is a list, otherwise null. */
    public Object entryAt(Object data, int index) {
        return data instanceof List ? ((List) data).get(index) : null;
    }
}
