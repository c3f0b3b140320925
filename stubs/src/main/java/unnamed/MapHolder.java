// Stand-in: a holder of a map (a dead default of DefaultValueSupplier).
package unnamed;

import java.util.LinkedHashMap;

public final class MapHolder {
    public final LinkedHashMap map;

    public MapHolder(LinkedHashMap map) {
        this.map = map;
    }
}
