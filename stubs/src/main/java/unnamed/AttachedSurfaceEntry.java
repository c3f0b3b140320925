// Stand-in: CameraX AttachedSurfaceInfo.
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;

public class AttachedSurfaceEntry {
    public final SurfaceConfigEntry surfaceConfig;
    public final int imageFormat;
    public final Size size;
    public final DynamicRangeSpec dynamicRange;
    public final ArrayList captureTypes;
    public final OptionBundle implementationOptions;
    public final int sessionType;
    public final Range targetFps;
    public final boolean strictFps;
    public final int maxTargetFps;

    public AttachedSurfaceEntry(SurfaceConfigEntry surfaceConfig, int imageFormat, Size size, DynamicRangeSpec dynamicRange,
            ArrayList captureTypes, OptionBundle implementationOptions, int sessionType, Range targetFps, boolean strictFps,
            int maxTargetFps) {
        this.surfaceConfig = surfaceConfig;
        this.imageFormat = imageFormat;
        this.size = size;
        this.dynamicRange = dynamicRange;
        this.captureTypes = captureTypes;
        this.implementationOptions = implementationOptions;
        this.sessionType = sessionType;
        this.targetFps = targetFps;
        this.strictFps = strictFps;
        this.maxTargetFps = maxTargetFps;
    }
}
