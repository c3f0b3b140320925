// Stand-in: camera-pipe FrameMetadata (capture-result values by key).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class m9 {
    public Map h = new HashMap();
}
