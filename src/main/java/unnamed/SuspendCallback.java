/*
 * Continuation frame that holds a suspending function's saved locals between suspensions and
 * resumes that function through SuspendUtil.run.
 */
package unnamed;

import kotlin.Function;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendCallback extends ContinuationImpl {

    public Object result;
    public int suspendFlags;
    public Flow flow;
    public long index;
    public FlowCollector collector;
    public Function block;

    public SuspendCallback(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the resumed function that it is being re-entered with this
        // frame rather than started fresh.
        suspendFlags |= Integer.MIN_VALUE;
        return SuspendUtil.run(null, null, null, 0, this);
    }
}
