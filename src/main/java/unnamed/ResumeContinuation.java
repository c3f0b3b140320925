/*
 * Job handler that resumes a suspended continuation with Unit when invoked, ignoring whatever
 * cause it receives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.JobNode;

public final class ResumeContinuation extends JobNode {

    public final Continuation continuation;

    public ResumeContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean getOnCancelling() {
        // False asks for the call on final completion rather than when cancelling begins.
        return false;
    }

    @Override
    public final void invoke(Throwable throwable) {
        continuation.resumeWith(Unit.INSTANCE);
    }

}
