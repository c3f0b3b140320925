// Stand-in: an AndroidX item source that lists its items, optionally filtered by flags.
package unnamed;

import java.util.List;

public interface ItemSource {
    List items(Integer excludeFlags);

    boolean isReady();
}
