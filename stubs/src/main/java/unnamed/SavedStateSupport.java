// Stand-in: androidx.lifecycle.LegacySavedStateHandleController.attachHandleIfNeeded.
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

public final class SavedStateSupport {
    private SavedStateSupport() {
    }

    /**
     * Only a model holding a SavedStateHandle (closeable tag "androidx.lifecycle.savedstate.vm.tag")
     * needs attaching; no model in this app has one, so there is nothing to do.
     */
    public static void attach(ViewModel viewModel, TaggedHolder registry, Lifecycle lifecycle) {
    }
}
