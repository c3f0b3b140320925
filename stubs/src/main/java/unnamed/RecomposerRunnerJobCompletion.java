// Stand-in: Compose Recomposer runner-job completion lambda: records the close cause and moves to ShutDown.
package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecomposerRunnerJobCompletion implements Function1<Throwable, Unit> {
    public final RecomposerRef recomposer;
    public final Throwable cause;
    public final byte kind;

    public RecomposerRunnerJobCompletion(RecomposerRef recomposer, Throwable cause, byte kind) {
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
            this.recomposer.closeCause = closeCause;
            this.recomposer.state.setValue(Recomposer.State.ShutDown);
        }
        return Unit.INSTANCE;
    }
}
