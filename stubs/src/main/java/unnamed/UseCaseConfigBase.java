// Stand-in: CameraX UseCaseConfig (options read while choosing stream specs).
package unnamed;

import android.util.Size;

import java.util.HashMap;

public class UseCaseConfigBase implements ConfigReader {
    public static final Object OPTION_SESSION_TYPE = "camerax.core.useCase.sessionType";
    public static final Object OPTION_TARGET_FPS = "camerax.core.useCase.targetFrameRate";
    public static final Object OPTION_STRICT_FPS = "camerax.core.useCase.isStrictFrameRateRequired";
    public static final Object OPTION_SURFACE_PRIORITY = "camerax.core.useCase.surfaceOccupancyPriority";
    public final HashMap<Object, Object> options = new HashMap<>();
    public int inputFormat = 34;

    @Override
    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    public int getInputFormat() {
        return inputFormat;
    }

    public AspectRatioInfo getAspectRatio() {
        return null;
    }

    public Object getCaptureType() {
        return null;
    }

    /** The highest frame rate the config supports at that size. */
    public int maxFpsFor(Size size) {
        return 30;
    }
}
