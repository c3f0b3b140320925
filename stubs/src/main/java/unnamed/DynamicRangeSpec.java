// Stand-in: CameraX DynamicRange (its bit depth).
package unnamed;

/**
 * Keeps only a bit depth.
 */
public class DynamicRangeSpec {
    public static final DynamicRangeSpec SDR_RANGE = new DynamicRangeSpec(8);
    public static final DynamicRangeSpec HDR_RANGE = new DynamicRangeSpec(10);
    public final int bitDepth;

    public DynamicRangeSpec(int bitDepth) {
        this.bitDepth = bitDepth;
    }
}
