// Stand-in: androidx.savedstate.SavedStateRegistryOwner (the registry is the project's TaggedHolder kind 14).
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateHost extends LifecycleOwner {
    TaggedHolder getSavedStateRegistry();
}
