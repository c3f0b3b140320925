// Stand-in: CameraX UseCase.
package unnamed;

import android.util.Size;

public class UseCaseHolder {
    public StreamSpecRecord attachedStreamSpec;
    public UseCaseConfigBase currentConfig = new UseCaseConfigBase();

    public Size getAttachedResolution() {
        return attachedStreamSpec != null ? attachedStreamSpec.resolution : null;
    }

    /** The use case's config merged for the camera; this stand-in keeps the current config. */
    public UseCaseConfigBase mergeConfig(CameraInfoRef cameraInfo, Object extendedConfig, Object cameraDefaultConfig) {
        return currentConfig;
    }
}
