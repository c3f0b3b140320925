// Stand-in: CameraX ResolvedFeatureGroup.
package unnamed;

import java.util.List;

/**
 * Wraps the feature list only.
 */
public class FeatureGroup {
    public final List<Feature> features;

    public FeatureGroup(List<Feature> features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "FeatureGroup(" + features + ")";
    }
}
