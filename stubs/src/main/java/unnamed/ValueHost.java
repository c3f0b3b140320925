// Stand-in: owner of a value registry used by ValueCreator (library role not identifiable).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueHost {
    private final Registry registry = new Registry();

    public Registry registry() {
        return registry;
    }

    public static final class Registry {
        public final List<RegistryEntry> entries = new ArrayList<>();

        public void register(RegistryEntry entry) {
            entries.add(entry);
        }
    }
}
