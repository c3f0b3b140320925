// Stand-in: CameraX SupportedSurfaceCombination lookup per camera id.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SupportedCombinations {
    public final Object lock = new Object();
    public final Map cameraCheckers = new HashMap();
}
