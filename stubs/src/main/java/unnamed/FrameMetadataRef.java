// Stand-in: camera-pipe FrameMetadata (capture-result values by key).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FrameMetadataRef {
    public Map valuesByKey = new HashMap();
}
