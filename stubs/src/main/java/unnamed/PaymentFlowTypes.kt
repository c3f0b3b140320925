// Stand-in: the service, lease and callback types PaymentFlowLambda uses (library internals).
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

open class Lease

class ResultHolder {
    var value: Any? = null
}

class SwapService(
    val leaseHandler: LeaseHandler = LeaseHandler(),
    val updates: Updates = Updates(),
) {
    /** Handles a lease; it completes at once here. */
    open class LeaseHandler {
        open fun handle(lease: Lease, input: Any?, completion: Continuation<*>): Any? = Unit
    }

    /** The update stream; it has no updates here, so collecting completes at once. */
    open class Updates {
        open fun collect(callback: Any?, completion: Continuation<*>): Any? = Unit
    }
}

class SwapCallback(
    val holder: ResultHolder,
    val scope: CoroutineScope?,
    val service: SwapService,
    val lease: Lease,
    val kind: Byte,
)
