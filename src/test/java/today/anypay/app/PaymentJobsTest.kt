/*
 * Drives the app's payment jobs from start to finish under Robolectric. An activity starts from a
 * link or shared text, its view model loads quoted route tiles, and PaymentCreator creates a
 * payment. The tracker's status map is then watched while the services object pays the invoices.
 * The top-level helpers are shared with other test classes: settle moves the main looper's clock
 * on until a condition holds, pay launches creation, created waits for the outcome screen, and
 * status reads one payment's latest update. Because pay only launches a coroutine, callers must
 * follow it with created or settle before checking any result.
 */
package today.anypay.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppTestBase
import unnamed.ErrorScreen
import unnamed.IdleScreen
import unnamed.LoadingScreen
import unnamed.PaymentCreator
import unnamed.PaymentState
import unnamed.PaymentUpdate
import unnamed.SuccessScreen
import unnamed.SwapResult
import unnamed.SwapViewModel

/** Well-formed payee addresses: Ethereum (paid directly by the swap) and Litecoin (two-hop through the exchange). */
const val EVM = "0x5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a"
const val LTC = "ltc1qw508d6qejxtdg4y5r3zarvary0c5xw7kgmn4n9"

/** Runs the main looper, moving its clock on (poll delays run on Main), until the condition holds. */
fun settle(timeoutMs: Long = 60_000, condition: () -> Boolean) {
    // The deadline is wall-clock time, not looper time, so a condition needing more than timeoutMs
    // of real work fails even though the looper clock runs far ahead.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        // Each pass moves the looper clock on 250 ms, so a 5 s poll delay on Main has elapsed
        // after about 20 passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // The short real sleep lets work on other threads progress between looper passes.
        Thread.sleep(10)
    }
}

/**
 * setup() takes the activity through create, start and resume, so its view model exists when get()
 * returns.
 */
fun startApp(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/** The form's Continue: PaymentCreator in the view model's scope, as TokenSubmitAction runs it. */
fun pay(vm: SwapViewModel, token: String, address: String, amount: String, network: String) {
    // Returns at once; the payment is created asynchronously, so nothing changes until the looper
    // runs.
    vm.viewModelScope.launch { PaymentCreator(vm, true, token, address, amount, network, null, null).create() }
}

fun created(vm: SwapViewModel): SwapResult {
    // Waits for either outcome so that a failed creation reports its error screen instead of
    // timing out.
    settle { vm.screen.value.let { it is SuccessScreen || it is ErrorScreen } }
    // A screen other than success becomes an AssertionError carrying that screen's toString, so
    // the failure cause appears in the test report.
    return (vm.screen.value as? SuccessScreen ?: throw AssertionError(vm.screen.value.toString())).result
}

/**
 * Only the flow's current value is read; the generic part of the cast cannot be checked at
 * runtime, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
fun status(app: AnyPayApp, id: String): PaymentUpdate? =
    (app.tracker.statusMap as MutableStateFlow<Map<String, PaymentUpdate>>).value[id]

@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest : AppTestBase() {

    /**
     * Tiles are held as JSON elements; each is cast to JsonObject so its fields can be read by
     * key.
     */
    private fun tilesOf(vm: SwapViewModel) = vm.tiles.value.map { it as JsonObject }

    @Test
    fun linkOrSharedTextLoadsQuotedRoutesAndBlankInputChangesNothing() {
        // The controller is kept, not just the activity, so later intents reach the same activity
        // through newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ethereum:$EVM"))).setup()
        val vm = controller.get().viewModel
        settle { vm.tiles.value.isNotEmpty() }
        // single() also asserts that the ethereum: link yields exactly one tile.
        val tile = tilesOf(vm).single()
        assertEquals("ETH", tile["currency"]!!.jsonPrimitive.content)
        // A positive satsPerUnit shows that the tile carries a quote, not just a route.
        assertTrue(tile["quote"]!!.jsonObject["satsPerUnit"]!!.jsonPrimitive.content.toLong() > 0)

        // Kept by reference so that assertSame can prove the blank share did not replace the list.
        val loaded = vm.tiles.value
        // A marked screen makes any reset caused by the blank share visible.
        vm.setScreen(LoadingScreen("busy"), false)
        // Text made only of spaces counts as blank input.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  "))
        // One second of looper time lets any reaction to the blank intent run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertSame(loaded, vm.tiles.value)
        assertEquals(LoadingScreen("busy"), vm.screen.value)

        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LTC))
        // Checked straight after newIntent without running the looper, so the reset must happen as
        // the intent is delivered.
        assertEquals("a real input resets the view model", IdleScreen, vm.screen.value)
        // Waits for an LTC tile with a quote object, since a tile can appear before its quote.
        settle { tilesOf(vm).any { it["currency"]!!.jsonPrimitive.content == "LTC" && it["quote"] is JsonObject } }
    }

    @Test
    fun continueCreatesThePaymentAndTooOldRefreshesQuotes() {
        val vm = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ethereum:$EVM"))).viewModel
        settle { vm.tiles.value.isNotEmpty() }
        // Kept to detect the refresh by identity after the stale error.
        val quoted = vm.tiles.value
        // The rates change after the tiles were quoted, so the first Continue uses quotes that are
        // expected to be refused as too old.
        services.moveRates()
        pay(vm, "ETH", EVM, "0.01", "ethereum")
        settle { vm.screen.value is ErrorScreen }
        val error = vm.screen.value as ErrorScreen
        // Both the stale flag and the text are required; the message doubles as the assertion
        // message.
        assertTrue(error.message, error.stale && error.message.contains("too old", ignoreCase = true))
        // A stale error must trigger a new tile list, detected by reference inequality.
        settle { vm.tiles.value !== quoted }

        // The second attempt runs on the refreshed quotes and is expected to succeed.
        pay(vm, "ETH", EVM, "0.01", "ethereum")
        val result = created(vm)
        assertTrue(result.invoice.startsWith("lnbc"))
        assertTrue(result.amountSats > 10_000)
        assertEquals("Lightning \u2192 ETH (Ethereum)", result.route)
        // The created swap is stored in swaps under its id as the very same object.
        assertSame(result, vm.swaps.value[result.id])
    }

    @Test
    fun paidInvoiceIsFollowedToDeliveryDirectAndTwoHop() {
        val activity = startApp()
        val app = activity.application as AnyPayApp
        val vm = activity.viewModel
        pay(vm, "ETH", EVM, "0.01", "ethereum")
        // created is awaited before the second pay, so each payment's success screen is read
        // separately.
        val direct = created(vm)
        pay(vm, "LTC", LTC, "0.5", "litecoin")
        val twoHop = created(vm)
        assertEquals("twohop", twoHop.kind)

        // LinkedHashSet keeps first-seen order and drops repeats, so a state polled many times is
        // recorded once.
        val seen = LinkedHashSet<PaymentState>()
        // Waits for the direct payment's first status before paying, so WAITING_PAYMENT is
        // recorded first; the let yields Unit, which is non-null, once a status exists.
        settle { status(app, direct.id)?.let { seen += it.state } != null }
        services.payInvoice(direct.invoice)
        services.payInvoice(twoHop.invoice)
        // The longer timeout covers the two-hop route's extra exchange leg.
        settle(120_000) {
            // Sampled on every pass; a state lasting less than one pass would be missed and fail
            // the order check below.
            status(app, direct.id)?.let { seen += it.state }
            status(app, direct.id)?.state == PaymentState.DONE && status(app, twoHop.id)?.state == PaymentState.DONE
        }
        assertEquals(listOf(PaymentState.WAITING_PAYMENT, PaymentState.PAYMENT_HELD, PaymentState.CLAIMING, PaymentState.DONE), seen.toList())
        assertEquals("Delivered", status(app, direct.id)!!.message)
        // The direct route reports its claim transaction hash, while the two-hop route reports the
        // exchange's payout txid.
        assertNotNull("claim hash", status(app, direct.id)!!.fundingTxHash)
        assertEquals("Payment complete", status(app, twoHop.id)!!.message)
        assertNotNull("exchange payout", status(app, twoHop.id)!!.outcomeTxid)
    }

    @Test
    fun pendingSwapsStoredByTheCoreAreListedOnStart() {
        // The application is fetched before any activity starts, so the core stores a pending swap
        // that the first view model must find.
        val app = org.robolectric.RuntimeEnvironment.getApplication() as AnyPayApp
        val stored = runBlocking { app.core.startPayment("LTC", LTC, "0.5", "litecoin") }["result"]!!.jsonObject
        val vm = startApp().viewModel
        // The view model fills swaps at start from the core's pending list, with no payment made
        // through the screens.
        settle { vm.swaps.value.isNotEmpty() }
        val swap = vm.swaps.value[stored["swapId"]!!.jsonPrimitive.content]!!
        assertEquals(stored["lnInvoice"]!!.jsonPrimitive.content, swap.invoice)
        assertEquals(LTC, swap.toAddress)
    }
}
