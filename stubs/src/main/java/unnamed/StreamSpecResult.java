// Stand-in: CameraX suggested stream specs result (specs per use case, and the use-case limit).
package unnamed;

import java.util.LinkedHashMap;

public class StreamSpecResult {
    public final LinkedHashMap specs;
    public final int limit;

    public StreamSpecResult(LinkedHashMap specs, int limit) {
        this.specs = specs;
        this.limit = limit;
    }
}
