// Stand-in: Compose UI's recomposer setup (AndroidUiDispatcher/GlobalSnapshotManager): one served Recomposer on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class UiRuntime {
    private static Recomposer recomposer;
    private static BroadcastFrameClock clock;
    private static Handler handler;
    private static boolean applyPosted;

    private UiRuntime() {
    }

    /** Created on first use on the main thread: frames and snapshot notifications are posted to the main looper. */
    public static Recomposer recomposer() {
        if (recomposer == null) {
            handler = new Handler(Looper.getMainLooper());
            clock = new BroadcastFrameClock(() -> {
                handler.post(() -> clock.sendFrame(System.nanoTime()));
                return Unit.INSTANCE;
            });
            CoroutineContext context = Dispatchers.getMain().plus(clock);
            recomposer = new Recomposer(context);
            recomposer.runRecomposeAndApplyChanges(new Continuation<Unit>() {
                @Override
                public CoroutineContext getContext() {
                    return context;
                }

                @Override
                public void resumeWith(Object result) {
                }
            });
            Snapshot.Companion.registerGlobalWriteObserver(changed -> {
                if (!applyPosted) {
                    applyPosted = true;
                    handler.post(() -> {
                        applyPosted = false;
                        Snapshot.Companion.sendApplyNotifications();
                    });
                }
                return Unit.INSTANCE;
            });
        }
        return recomposer;
    }
}
