// Stand-in: CameraX SessionConfig as seen by the feature-group resolver.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SessionSpec {
    public final List<Feature> requiredFeatures = new ArrayList<>();
    public Object useCases;
}
