// Stand-in: CameraX feature-group validation against the camera.
package unnamed;

public final class FeatureValidation {
    private FeatureValidation() {
    }

    /** Throws when the group cannot run on the camera; this stand-in camera accepts every group. */
    public static void validate(CameraInfoRef camera, SessionSpec spec, FeatureGroup group) throws ConfigurationException {
    }
}
