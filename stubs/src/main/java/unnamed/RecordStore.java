// Stand-in: an empty record store (a dead default of DefaultValueSupplier).
package unnamed;

import java.util.ArrayList;

public final class RecordStore {
    public final ArrayList<Object> records = new ArrayList<>();
}
