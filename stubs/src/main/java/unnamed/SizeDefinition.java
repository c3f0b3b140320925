// Stand-in: CameraX SurfaceSizeDefinition.
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;

/**
 * The library's SurfaceSizeDefinition is an AutoValue with value equality; this class compares by
 * identity.
 */
public class SizeDefinition {
    public final Size analysisSize;
    public final LinkedHashMap s720pSizeMap;
    public final Size previewSize;
    public final LinkedHashMap s1440pSizeMap;
    public final Size recordSize;
    public final LinkedHashMap maximumSizeMap;
    public final LinkedHashMap maximum4x3SizeMap;
    public final LinkedHashMap ultraMaximumSizeMap;
    public final LinkedHashMap s1080pSizeMap;

    public SizeDefinition(Size analysisSize, LinkedHashMap s720pSizeMap, Size previewSize, LinkedHashMap s1440pSizeMap,
            Size recordSize, LinkedHashMap maximumSizeMap, LinkedHashMap maximum4x3SizeMap, LinkedHashMap ultraMaximumSizeMap,
            LinkedHashMap s1080pSizeMap) {
        this.analysisSize = analysisSize;
        this.s720pSizeMap = s720pSizeMap;
        this.previewSize = previewSize;
        this.s1440pSizeMap = s1440pSizeMap;
        this.recordSize = recordSize;
        this.maximumSizeMap = maximumSizeMap;
        this.maximum4x3SizeMap = maximum4x3SizeMap;
        this.ultraMaximumSizeMap = ultraMaximumSizeMap;
        this.s1080pSizeMap = s1080pSizeMap;
    }
}
