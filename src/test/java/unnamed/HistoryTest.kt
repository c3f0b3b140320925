/*
 * Follows two payments through the history store. Both are listed newest first as waiting. One is
 * expired through services, so its poller fails it, and it is then forgotten through
 * HistoryScreen.forgetEntry. A new HistoryStore built on the same app must read back the same
 * list. entriesOf reads a store's current list by casting its flow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import today.anypay.app.AnyPayApp
import today.anypay.app.EVM
import today.anypay.app.LTC
import today.anypay.app.created
import today.anypay.app.pay
import today.anypay.app.settle
import today.anypay.app.startApp
import today.anypay.app.status

/** The history list and its store's round trip: live status, forget, read back by a new store. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTestBase() {

    /**
     * Only the current value is read; the generic part of the cast cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun entriesOf(store: HistoryStore) = (store.store as MutableStateFlow<List<HistoryEntry>>).value

    @Test
    fun historyListsLiveStatusForgetsOneAndIsReadBackByANewStore() {
        val activity = startApp()
        val app = activity.application as AnyPayApp
        val vm = activity.viewModel
        pay(vm, "ETH", EVM, "0.01", "ethereum")
        val expiring = created(vm)
        pay(vm, "LTC", LTC, "0.5", "litecoin")
        val kept = created(vm)
        // Newest first: the payment created second is listed first.
        assertEquals(listOf(kept.id, expiring.id), entriesOf(app.repository).map { it.id })
        assertTrue(entriesOf(app.repository).all { it.status == "waiting" })

        // An expired swap is terminal: the poller stops with a failure and the history says so.
        services.expireSwap(expiring.id)
        // The history entry's status follows the poller's failure.
        settle { entriesOf(app.repository).first { it.id == expiring.id }.status == "failed" }
        assertTrue(status(app, expiring.id)!!.let { it.state == PaymentState.FAILED && it.failed })

        HistoryScreen.forgetEntry(app.repository, entriesOf(app.repository).first { it.id == expiring.id })
        assertEquals(listOf(kept.id), entriesOf(app.repository).map { it.id })
        // A fresh store reads from persisted data, proving the forget was saved.
        assertEquals(entriesOf(app.repository), entriesOf(HistoryStore(TaggedHolder(app))))
    }
}
