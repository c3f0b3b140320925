package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import today.anypay.app.AnyPayApp

/**
 * Background start of the app (kind 1): resumes the swaps left active by an earlier run. Its first
 * bridge call creates the JS runtime.
 */
class RuntimeCreator(
    private val app: AnyPayApp,
    completion: Continuation<Any?>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The completion and kind are not kept and the scope is unused; only the resume runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        app.tracker.resumeActiveSwaps()
    }
}
