// Stand-in: CameraX StreamSpec.
package unnamed;

import android.util.Range;
import android.util.Size;

public class StreamSpecRecord {
    public static final Range UNSPECIFIED_FPS = new Range<>(0, 0);
    public Size resolution;
    public DynamicRangeSpec dynamicRange = DynamicRangeSpec.SDR_RANGE;
    public OptionBundle implementationOptions;
}
