/*
 * Runs one of two suspendable jobs against a SwapService and a Lease, chosen by the label set in
 * the constructor: label 0 passes the lease and its input to the service's lease handler, and
 * label 1 collects the service's updates through a SwapCallback. create copies the fields into a
 * fresh instance for each start, and invoke starts that copy. invokeSuspend does the work on its
 * first call; when it is resumed later it only rethrows a failed result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class PaymentFlowLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /**
     * False until the work has been started; a later invokeSuspend call is then treated as a
     * resume and does not start the work again.
     */
    var started: Boolean = false

    /**
     * Fixed by the constructor that was used: 0 for the lease-handler job, 1 for the updates
     * collector; create and invokeSuspend branch on it.
     */
    val label: Byte

    val service: SwapService

    val lease: Lease

    /**
     * Payload for label 0; for label 1 it holds the coroutine scope passed to create.
     */
    var input: Any? = null

    constructor(service: SwapService, lease: Lease, input: Any?, completion: Continuation<Any?>) : super(2, completion) {
        this.label = 0
        this.service = service
        this.lease = lease
        this.input = input
    }

    constructor(service: SwapService, lease: Lease, completion: Continuation<Any?>) : super(2, completion) {
        this.label = 1
        this.service = service
        this.lease = lease
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> = if (this.label.toInt() == 0) {
        PaymentFlowLambda(this.service, this.lease, this.input, completion as Continuation<Any?>)
    } else {
        val lambda = PaymentFlowLambda(this.service, this.lease, completion as Continuation<Any?>)
        lambda.input = value
        lambda
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (this.create(scope as CoroutineScope?, completion as Continuation<*>) as PaymentFlowLambda).invokeSuspend(Unit)

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (this.label.toInt() == 0) {
            if (this.started) {
                if (!this.started) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(value)
            } else {
                ResultKt.throwOnFailure(value)
                val handler = this.service.leaseHandler
                val input = this.input
                this.started = true
                // A COROUTINE_SUSPENDED result is passed straight up; the handler later resumes
                // this object, which then goes to the started branch above.
                if (handler.handle(this.lease, input, this) == suspended) {
                    return suspended
                }
            }
            return Unit
        } else {
            val scope = this.input as CoroutineScope?
            if (this.started) {
                if (!this.started) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(value)
            } else {
                ResultKt.throwOnFailure(value)
                val holder = ResultHolder()
                val updates = this.service.updates
                val callback = SwapCallback(holder, scope, this.service, this.lease, 0.toByte())
                // Clears the scope reference once it has been handed to the callback, so this
                // suspended lambda no longer keeps it.
                this.input = null
                this.started = true
                if (updates.collect(callback, this) == suspended) {
                    return suspended
                }
            }
            return Unit
        }
    }
}
