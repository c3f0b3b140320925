// Stand-in: camera-pipe request channel (trySend).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RequestChannelRef {
    private final List<Object> sent = new ArrayList<>();

    /** trySend: always accepted. */
    public boolean trySend(Object element) {
        return this.sent.add(element);
    }
}
