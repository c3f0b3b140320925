// Stand-in: Compose Recomposer runner-job completion lambda: records the close cause and moves to ShutDown.
package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class n92 implements Function1<Throwable, Unit> {
    public final s92 recomposer;
    public final Throwable cause;
    public final byte kind;

    public n92(s92 recomposer, Throwable cause, byte kind) {
        this.recomposer = recomposer;
        this.cause = cause;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable runnerCause) {
        synchronized (this.recomposer.stateLock) {
            Throwable closeCause = this.cause;
            if (closeCause == null) {
                closeCause = runnerCause;
            } else if (runnerCause != null && runnerCause != closeCause) {
                closeCause.addSuppressed(runnerCause);
            }
            this.recomposer.e = closeCause;
            this.recomposer.u.setValue(Recomposer.State.ShutDown);
        }
        return Unit.INSTANCE;
    }
}
