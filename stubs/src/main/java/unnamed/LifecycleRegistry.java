// Stand-in: androidx.lifecycle.ServiceLifecycleDispatcher (lifecycle-service), backed by the served LifecycleRegistry.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleRegistry {
    public final androidx.lifecycle.LifecycleRegistry lifecycleRef;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DispatchRunnable lastDispatchRunnable;

    public LifecycleRegistry(LifecycleOwner provider) {
        lifecycleRef = new androidx.lifecycle.LifecycleRegistry(provider);
    }

    /**
     * Posts the event to the front of the main queue; a still-pending earlier event runs first, so
     * events keep their order.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        DispatchRunnable previous = lastDispatchRunnable;
        if (previous != null) {
            previous.run();
        }
        lastDispatchRunnable = new DispatchRunnable(lifecycleRef, event);
        handler.postAtFrontOfQueue(lastDispatchRunnable);
    }

    public static final class DispatchRunnable implements Runnable {
        public final androidx.lifecycle.LifecycleRegistry registry;
        public final Lifecycle.Event event;
        public boolean wasExecuted;

        public DispatchRunnable(androidx.lifecycle.LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!wasExecuted) {
                registry.handleLifecycleEvent(event);
                wasExecuted = true;
            }
        }
    }
}
