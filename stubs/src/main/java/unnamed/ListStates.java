// Stand-in: a list state factory used by a dead default of DefaultValueSupplier.
package unnamed;

import java.util.List;

public final class ListStates {
    private ListStates() {
    }

    public static List of(List items) {
        return items;
    }
}
