package unnamed

import android.app.Service
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import today.anypay.app.claim.ClaimService

/**
 * The claim service's work (kind 15): resumes the active swaps, waits until no claim is pending,
 * then takes the service out of the foreground and stops it.
 */
class ClaimJob(
    private val tracker: SwapTracker,
    private val service: ClaimService,
    completion: Continuation<Any?>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Resuming comes first, so the wait below covers the claims it restarts.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Claims already running are skipped, so a restart of the service does not start them twice.
        tracker.resumeActiveSwaps()
        (tracker.pending as MutableStateFlow<Set<String>>).first { it.isEmpty() }
        // If pending is already empty after resuming, the service stops straight away; the
        // notification is removed before stopSelf.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }
}
