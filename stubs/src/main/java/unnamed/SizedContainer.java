// Stand-in: a container created with an initial capacity (constructor only).
package unnamed;

import java.util.ArrayList;

public class SizedContainer {
    public final ArrayList<Object> items;

    public SizedContainer(int capacity) {
        this.items = new ArrayList<>(capacity);
    }
}
