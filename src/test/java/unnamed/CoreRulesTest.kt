/*
 * Checks the core's rules and failure paths by calling the app's ServiceBridge directly, or
 * through the view model, against the services object. Tests create swaps with startPayment and
 * pay the Lightning invoice through services. They then run the claim loop, poll trades, age the
 * rates or take a provider down, and assert on the returned JSON or the tracker's status. Each
 * change made to services is undone in a finally block, so later tests start from normal services.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import today.anypay.app.AnyPayApp
import today.anypay.app.EVM
import today.anypay.app.LTC
import today.anypay.app.created
import today.anypay.app.pay
import today.anypay.app.settle
import today.anypay.app.startApp
import today.anypay.app.status

/** The core's rules and error paths, through the app's bridge and the services stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest : AppTestBase() {

    /**
     * Throws if the key is missing, failing the test at that point.
     */
    private fun str(o: JsonObject, key: String) = o[key]!!.jsonPrimitive.content

    /** Runs the claim steps as SwapStatusPoller does, until one is done or fails. */
    private suspend fun claim(core: ServiceBridge, first: JsonObject): JsonObject {
        var job = first
        var step = core.claimStep(job)
        while (step["error"] == null && step["done"]?.jsonPrimitive?.content != "true") {
            job = step["job"]?.jsonObject ?: job
            step = core.claimStep(job)
        }
        return step
    }

    @Test
    fun claimWithAWrongPreimageIsRefusedForGood() = runBlocking {
        val core = (RuntimeEnvironment.getApplication() as AnyPayApp).core
        val result = core.startPayment("ETH", EVM, "0.01", "ethereum")["result"]!!.jsonObject
        val swapId = str(result, "swapId")
        services.payInvoice(str(result, "lnInvoice"))
        // The job is built by hand, copying the swap and its secret key from the result but
        // replacing the preimage.
        var job = buildJsonObject {
            put("kind", "direct")
            put("swapId", swapId)
            put("swap", result["swap"]!!)
            put("keys", buildJsonObject {
                put("secretKey", result["swapKeys"]!!.jsonObject["secretKey"]!!)
                // A 32-byte hex value that differs from the swap's own preimage.
                put("preimage", JsonPrimitive("ab".repeat(32)))
            })
            put("destination", EVM)
        }
        val error = claim(core, job)["error"]!!.jsonObject
        // A terminal error means the claim must not be retried.
        assertEquals("true", str(error, "terminal"))
        assertTrue(str(error, "message"), str(error, "message").contains("preimage does not match"))
        // The refused swap is dropped from the pending list.
        assertTrue(core.listPendingSwaps().none { str(it, "swapId") == swapId })
    }

    @Test
    fun twoHopSwapWithItsClaimConfirmedIsListedUntilItsTradeEnds() = runBlocking {
        val core = (RuntimeEnvironment.getApplication() as AnyPayApp).core
        val result = core.startPayment("LTC", LTC, "0.5", "litecoin")["result"]!!.jsonObject
        val swapId = str(result, "swapId")
        services.payInvoice(str(result, "lnInvoice"))
        val step = claim(core, buildJsonObject {
            put("kind", "twohop")
            put("swapId", swapId)
            put("swap", result["swap"]!!)
            put("keys", result["swapKeys"]!!)
            // The two-hop claim pays the deposit address the result gives, not the user's LTC
            // address.
            put("destination", result["trocadorDepositAddress"]!!)
        })
        assertEquals("true", str(step, "done"))
        // A finished claim leaves the swap pending while its trade is still open.
        assertTrue(core.listPendingSwaps().any { str(it, "swapId") == swapId })
        var polls = 0 // each poll moves the stand-in's trade one step on
        // The condition polls the trade; the loop body does nothing, and the counter caps it at 20
        // polls.
        while (str(core.getTrocadorTrade(str(result, "trocadorTradeId"))!!, "status") != "finished" && ++polls < 20) Unit
        // Once the trade is finished, the swap is no longer listed.
        assertTrue(core.listPendingSwaps().none { str(it, "swapId") == swapId })
    }

    @Test
    fun staleRatesSayTheyMayBeOutdatedAndExpiredRatesConvertNothing() {
        try {
            // Rates ten minutes old, reported as stale.
            services.setRatesAge(10 * 60_000L)
            val vm = startApp().viewModel
            settle { vm.quote.value.rates != null }
            assertEquals("stale", vm.quote.value.status)
            val stale = runBlocking { vm.convertAmount("0.001", "BTC") }
            // 0.001 BTC must give a dollar amount from $60.00 to $69.99 followed by the outdated
            // note.
            assertTrue(stale, stale.matches(Regex("\\$6\\d\\.\\d\\d \\(rates may be outdated\\)")))

            // Two hours old, reported as expired.
            services.setRatesAge(2 * 3_600_000L)
            // Drops the core's cached rates, so the next fetch reads the (now two-hour-old) source.
            RuntimeEnvironment.getApplication().getSharedPreferences("anypay-kv", 0).edit().remove("core:rates").commit()
            // fetchRates returns its job, so settle can wait for the refetch itself to complete.
            val refetch = vm.fetchRates()
            settle { refetch.isCompleted }
            assertEquals("expired", vm.quote.value.status)
            // Expired rates give an empty conversion instead of a figure.
            assertEquals("", runBlocking { vm.convertAmount("0.001", "BTC") })
        } finally {
            services.setRatesAge(0)
        }
    }

    @Test
    fun unknownCodeShowsTheCoreMessageAndLoadsNoRoutes() {
        // An unknown scheme that no route matches.
        val vm = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("foo:bar"))).viewModel
        settle { vm.error.value != null }
        assertTrue(vm.error.value!!, vm.error.value!!.startsWith("Unrecognised payment code"))
        // The error leaves the tile list empty.
        assertEquals(emptyList<Any>(), vm.tiles.value)
    }

    @Test
    fun providerDownIsATransientErrorThatTheClaimOutlasts() {
        val activity = startApp()
        val app = activity.application as AnyPayApp
        val vm = activity.viewModel
        pay(vm, "ETH", EVM, "0.01", "ethereum")
        // The swap is created before the provider goes down, so only its later polling meets the
        // failures.
        val swap = created(vm)
        try {
            services.setDown("swap", true)
            services.payInvoice(swap.invoice)
            val failure = runCatching { runBlocking { app.core.startPayment("ETH", EVM, "0.01", "ethereum") } }.exceptionOrNull()
            // New payments fail at once with the core's retry message, raised as a JsException.
            assertTrue(failure is JsException && failure.message!!.contains("Try again in a moment"))
            repeat(40) { // 20 s on the looper clock: the poller's 5 s retries meet the 502s
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            // The outage must not move the existing swap into either failure state.
            assertNotEquals(PaymentState.FAILED, status(app, swap.id)!!.state)
            assertNotEquals(PaymentState.INTERRUPTED, status(app, swap.id)!!.state)
        } finally {
            services.setDown("swap", false)
        }
        // Once the provider is back, the same swap reaches DONE.
        settle { status(app, swap.id)!!.state == PaymentState.DONE }
    }

    @Test
    fun providerDownWhenTheAppStartsAgainOnARememberedLinkIsNoCrash() {
        try {
            services.setDown("swap", true)
            val first = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ethereum:$EVM"))).viewModel
            // The link fails while the provider is down, and the failure shows as the view model's
            // error.
            settle { first.error.value != null }
            assertTrue(first.error.value!!, first.error.value!!.contains("Try again in a moment"))
            // A new start (new view model) loads the remembered link again and shows its failure.
            val again = startApp().viewModel
            settle { again.error.value != null }
            assertTrue(again.error.value!!, again.error.value!!.contains("Try again in a moment"))
            // Rates still load, so the failure touches only the provider's routes.
            settle { again.quote.value.rates != null }
        } finally {
            services.setDown("swap", false)
        }
    }
}
