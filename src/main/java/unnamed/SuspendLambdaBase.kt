package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the hand-written suspend lambdas (state machines that keep their label and locals in
 * fields). A resume runs invokeSuspend again with the raw result, on the lambda's own dispatcher
 * when the resuming thread is not one it accepts; once invokeSuspend returns anything but
 * COROUTINE_SUSPENDED, the completion receives that value or the thrown exception.
 */
abstract class SuspendLambdaBase(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<Any?>?,
) : Continuation<Any?> {

    /**
     * Throws NullPointerException when the lambda was built without a completion.
     */
    override val context: CoroutineContext
        get() = completion!!.context

    /**
     * Only subclasses that can be started afresh override this.
     */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /** Runs from the saved label; value is the raw result of the call it resumes from. */
    abstract fun invokeSuspend(value: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        // A failure is passed on in the raw form that ResultKt.throwOnFailure rethrows.
        val raw = if (exception != null) ResultKt.createFailure(exception) else result.getOrNull()
        val context = context
        // Only a CoroutineDispatcher is asked whether to dispatch; any other interceptor, or none,
        // steps on the resuming thread.
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { step(raw) })
        } else {
            step(raw)
        }
    }

    private fun step(raw: Any?) {
        val outcome = try {
            val value = invokeSuspend(raw)
            // A suspended step leaves completion alone; the next resumeWith continues from the
            // saved label.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            // Any Throwable, cancellation included, goes to completion as a failure rather than to
            // the resuming thread.
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
