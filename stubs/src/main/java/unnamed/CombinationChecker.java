// Stand-in: CameraX SupportedSurfaceCombination for one camera.
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CombinationChecker {
    public final DisplaySizeCache displaySizes = new DisplaySizeCache();
    public SizeDefinition sizeDefinition;
    public final HighSpeedResolver highSpeedResolver = new HighSpeedResolver();
    public final DynamicRangeResolver dynamicRangeResolver = new DynamicRangeResolver();
    public boolean previewStabilizationSupported;
    public SessionFeatureSettings settings;

    /**
     * Ignores every argument and returns an empty config; CameraX derives the config's type and
     * size class from the format and size.
     */
    public SurfaceConfigEntry transformSurfaceConfig(int cameraMode, int imageFormat, Size size, AspectRatioInfo aspectRatio) {
        return new SurfaceConfigEntry();
    }

    public void refreshSizeDefinition() {
        Size display = displaySizes.getDisplaySize();
        sizeDefinition = new SizeDefinition(display, new LinkedHashMap(), display, new LinkedHashMap(), display,
                new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap());
    }

    public SizeDefinition getSizeDefinition() {
        if (sizeDefinition == null) {
            refreshSizeDefinition();
        }
        return sizeDefinition;
    }

    public void applySettings(SessionFeatureSettings settings) {
        this.settings = settings;
    }

    /** Picks the first listed size for each new config; attached configs keep their frame rates. */
    public SizeFpsResult findBestSizesAndFps(SessionFeatureSettings settings, ArrayList attachedConfigs, Map newConfigToSizes,
            List newConfigs, ArrayList indices, LinkedHashMap dynamicRanges) {
        SizeFpsResult result = new SizeFpsResult();
        // No combination is checked against the camera here, unlike CameraX, which tries the
        // listed sizes against the combinations the camera supports.
        for (Object config : newConfigs) {
            List sizes = (List) newConfigToSizes.get(config);
            if (sizes == null || sizes.isEmpty()) {
                throw new IllegalArgumentException("No supported surface combination is found for camera device");
            }
            result.sizes.put(config, sizes.get(0));
        }
        for (Object attached : attachedConfigs) {
            result.fpsRanges.put(attached, ((AttachedSurfaceEntry) attached).targetFps);
        }
        return result;
    }

    /** The overlap of two frame-rate ranges; an unspecified range (upper 0) yields the other one. */
    public static Range intersectFps(Range range, Range current, boolean strict) {
        if (((Integer) current.getUpper()) == 0) {
            return range;
        }
        if (((Integer) range.getUpper()) == 0) {
            return current;
        }
        try {
            return current.intersect(range);
        } catch (IllegalArgumentException disjoint) {
            if (strict) {
                throw disjoint;
            }
            return current;
        }
    }

    /** CameraX DynamicRangeResolver: the dynamic range chosen for each config. */
    public static final class DynamicRangeResolver {
        public LinkedHashMap resolveDynamicRanges(ArrayList attachedConfigs, List newConfigs, ArrayList indices) {
            LinkedHashMap ranges = new LinkedHashMap();
            for (Object config : newConfigs) {
                // Every new config gets SDR whatever it asked for, unlike CameraX, which resolves
                // the requested ranges against what the camera supports.
                ranges.put(config, DynamicRangeSpec.SDR_RANGE);
            }
            return ranges;
        }
    }
}
