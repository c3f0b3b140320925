// Stand-in: the lifecycle observer that ActivityResultRegistry.register adds for a key.
package unnamed;

import android.app.Instrumentation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class ResultObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ResultContract contract;
    public final ResultCallback callback;

    public ResultObserver(ActivityResultRegistry registry, String key, ResultContract contract, ResultCallback callback) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.callback = callback;
    }

    /** Results that arrived while the owner was stopped are delivered on the next start. */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // The library stores a CallbackAndContract here, not the observer.
            registry.keyToCallback.put(key, this);
            if (registry.parsedPendingResults.containsKey(key)) {
                Object parsed = registry.parsedPendingResults.remove(key);
                callback.onActivityResult(parsed);
            }
            // The library keeps androidx ActivityResults in a Bundle; here they are platform
            // Instrumentation.ActivityResults.
            Instrumentation.ActivityResult pending = (Instrumentation.ActivityResult) registry.pendingResults.remove(key);
            if (pending != null) {
                callback.onActivityResult(contract.parseResult(pending.getResultCode(), pending.getResultData()));
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.keyToCallback.remove(key);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            registry.unregister(key);
        }
    }
}
