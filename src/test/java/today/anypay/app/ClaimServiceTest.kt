/*
 * Follows the claim service from start to stop. Once the app's start-up work is done, a payment is
 * started and stored. The service is then started and must show its foreground notification on the
 * claims channel and put the swap into the tracker's pending set. Once the swap's invoice is paid,
 * the service must stop itself, with the swap DONE and the foreground notification removed.
 */
package today.anypay.app

import android.app.Notification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import today.anypay.app.claim.ClaimService
import unnamed.AppTestBase
import unnamed.PaymentState

@RunWith(RobolectricTestRunner::class)
class ClaimServiceTest : AppTestBase() {

    @Test
    fun serviceShowsItsNotificationResumesAStoredSwapAndStopsWhenNoneIsLeft() {
        val app = RuntimeEnvironment.getApplication() as AnyPayApp
        // The app's start (RuntimeCreator) has resumed the swaps of an earlier run: none yet.
        settle { app.scope.coroutineContext[Job]!!.children.none() }
        val stored = runBlocking { app.core.startPayment("ETH", EVM, "0.01", "ethereum") }["result"]!!.jsonObject
        val swapId = stored["swapId"]!!.jsonPrimitive.content

        // Flags 0 and start id 1.
        val service = Robolectric.buildService(ClaimService::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("claims", notification.channelId)
        assertEquals("Finishing your payment", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        @Suppress("UNCHECKED_CAST")
        val pending = app.tracker.pending as MutableStateFlow<Set<String>>
        settle { swapId in pending.value }
        // While its swap is pending the service must keep running.
        assertTrue(!shadowOf(service).isStoppedBySelf)

        services.payInvoice(stored["lnInvoice"]!!.jsonPrimitive.content)
        settle { shadowOf(service).isStoppedBySelf }
        assertEquals(PaymentState.DONE, status(app, swapId)!!.state)
        // The foreground notification is removed along with the stop.
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
