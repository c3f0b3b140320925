// Stand-in: androidx.savedstate.Recreator.SavedStateProvider (class names to recreate after a restore).
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class RecreatorRegistry implements StateProvider {
    public final LinkedHashSet classNames = new LinkedHashSet();

    /** Registers itself with the kind-14 registry under the library's key. */
    public RecreatorRegistry(TaggedHolder registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<String>(classNames));
        return bundle;
    }
}
