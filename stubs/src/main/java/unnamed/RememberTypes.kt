// Stand-in: Compose runtime remember-manager internals (RememberObserverHolder, PausedCompositionRemembers, CompositionErrorContext and the trace attachment).
package unnamed

import androidx.compose.runtime.RememberObserver

/** RememberObserverHolder: the observer it wraps. */
class RememberedEntry(val callbacks: RememberObserver)

/** PausedCompositionRemembers: an observer holding the entries remembered by a paused composition. */
class NestedRemembered(val children: ObjectVector) : RememberObserver {
    override fun onRemembered() {}

    override fun onForgotten() {}

    override fun onAbandoned() {}
}

/** CompositionErrorContext */
open class TraceContext

/** The context and the object being processed when an exception was thrown. */
class TraceDetails(val context: TraceContext, val instance: Any?, val kind: Byte)

object SupportUtils {
    /** Attaches where the failure happened to the exception, as a suppressed exception. */
    fun attachTrace(exception: Throwable, details: TraceDetails) {
        exception.addSuppressed(IllegalStateException("While processing " + details.instance))
    }
}
