// Stand-in: Compose UI's recomposer setup (AndroidUiDispatcher/GlobalSnapshotManager): served Recomposers driven by the main looper.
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
    private static Handler handler;

    private UiRuntime() {
    }

    /**
     * A new running Recomposer (one per ComposeView; cancel it when done). Frames and snapshot
     * apply notifications are posted to the main looper, so under Robolectric they run when the
     * main looper idles.
     */
    public static Recomposer recomposer() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            Snapshot.Companion.registerGlobalWriteObserver(changed -> {
                handler.post(Snapshot.Companion::sendApplyNotifications);
                return Unit.INSTANCE;
            });
        }
        BroadcastFrameClock[] clock = new BroadcastFrameClock[1];
        clock[0] = new BroadcastFrameClock(() -> {
            handler.post(() -> clock[0].sendFrame(System.nanoTime()));
            return Unit.INSTANCE;
        });
        CoroutineContext context = Dispatchers.getMain().plus(clock[0]);
        Recomposer recomposer = new Recomposer(context);
        recomposer.runRecomposeAndApplyChanges(new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                // A failed composition ends the recomposer: say so instead of freezing silently.
                if (result instanceof kotlin.Result.Failure) {
                    android.util.Log.e("UiRuntime", "composition failed", ((kotlin.Result.Failure) result).exception);
                }
            }
        });
        return recomposer;
    }
}
