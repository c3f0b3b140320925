// Stand-in: a pair holder (CameraX processor output pair, and the output-size sorter over camera info and sensor size).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DualHolder {
    public final Object first;
    public final Object second;

    public DualHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** The config's output sizes in preferred order; this stand-in camera offers none. */
    public List sortedOutputSizes(UseCaseConfigBase config) {
        return new ArrayList();
    }
}
