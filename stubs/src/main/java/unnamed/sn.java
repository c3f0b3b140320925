// Stand-in: camera-pipe request channel (trySend as b).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class sn {
    private final List<Object> sent = new ArrayList<>();

    /** trySend: always accepted. */
    public boolean b(Object element) {
        return this.sent.add(element);
    }
}
