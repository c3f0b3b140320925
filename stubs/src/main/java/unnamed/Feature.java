// Stand-in: CameraX GroupableFeature.
package unnamed;

public class Feature {
    public final Type featureType;

    public Feature(Type featureType) {
        this.featureType = featureType;
    }

    /** Whether the camera supports this feature in that session; this stand-in supports every feature. */
    public boolean isSupportedBy(SessionSpec spec, CameraInfoRef camera) {
        return true;
    }

    @Override
    public String toString() {
        return "Feature(" + featureType + ")";
    }

    /** CameraX FeatureTypeInternal (order matters: callers switch on the ordinal). */
    public enum Type {
        DYNAMIC_RANGE,
        FPS_RANGE,
        CUSTOM,
        IMAGE_FORMAT,
        RECORDING_QUALITY
    }
}
