// Stand-in: CameraX best sizes and frame rates result.
package unnamed;

import java.util.LinkedHashMap;

public class SizeFpsResult {
    public final LinkedHashMap sizes = new LinkedHashMap();
    public final LinkedHashMap fpsRanges = new LinkedHashMap();
    public int limit = Integer.MAX_VALUE;
}
