package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Screen data loaded each time the activity starts: the pending swaps with their saved addresses
 * (ShutdownCoroutine kind 0). The flag is not used by that load.
 */
class ScreenLoader(
    flag: Boolean,
    private val viewModel: SwapViewModel,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the view model is used; the flag and completion are ignored and the caller's scope
        // is passed on.
        ShutdownCoroutine(viewModel, 0.toByte()).invoke(scope)
    }
}
