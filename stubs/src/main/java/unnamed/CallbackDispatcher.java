// Stand-in: emoji2 ListenerDispatcher: tells the callbacks that loading ended.
package unnamed;

import java.util.List;

public class CallbackDispatcher implements Runnable {
    public final List callbacks;
    public final int state;
    public final Throwable error;

    public CallbackDispatcher(List callbacks, int state, Throwable error) {
        this.callbacks = callbacks;
        this.state = state;
        this.error = error;
    }

    @Override
    public void run() {
        // Any other state does nothing here, so error never reaches the callbacks; emoji2 hands it
        // to each callback's onFailed.
        if (state == 1) {
            for (Object callback : callbacks) {
                if (callback instanceof FontLoadCallback) {
                    ((FontLoadCallback) callback).onInitialized();
                }
            }
        }
    }
}
