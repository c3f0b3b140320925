// Stand-in: androidx.savedstate.internal.SavedStateRegistryImpl (state read and written by TaggedHolder kinds 14/15).
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

public class StateRegistryCore {
    public final SavedStateHost owner;
    public final Object lock = new Object();
    public final LinkedHashMap providers = new LinkedHashMap();
    public boolean attached;
    public boolean restored;
    public boolean allowingSavingState = true;
    public Bundle restoredState;

    public StateRegistryCore(SavedStateHost owner) {
        this.owner = owner;
    }

    /** Saving is allowed from ON_START until ON_STOP. */
    public void attach() {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // Unlike the library, attaching twice is not rejected; each call adds another observer.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    allowingSavingState = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    allowingSavingState = false;
                }
            }
        });
        attached = true;
    }
}
