// Stand-in: CameraX HighSpeedResolver.
package unnamed;

import android.util.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public class HighSpeedResolver {
    public static final Range DEFAULT_RANGE = new Range<>(120, 120);
    /** The sizes the camera supports for high-speed sessions; this stand-in camera has none. */
    public final Lazy supportedSizes = LazyKt.lazyOf(Collections.emptyList());

    /** The sizes present in every list, in the first list's order. */
    public static Iterable commonSizes(List sizeLists) {
        if (sizeLists.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList common = new ArrayList((List) sizeLists.get(0));
        for (Object sizes : sizeLists) {
            common.retainAll((List) sizes);
        }
        return common;
    }
}
