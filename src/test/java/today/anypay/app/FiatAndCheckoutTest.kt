/*
 * Runs two end-to-end checks through the view model. The first waits for rates and converts 0.001
 * BTC to dollars. It then switches the currency to euros and turns fiat off, checking the saved
 * settings and that the stored preference does not hold the currency code as plain text. The
 * second reads a checkout by id and expects a ReadyScreen with its title, amount and warning. It
 * then funds the checkout's temporary wallet and waits for the claim to finish as done.
 */
package today.anypay.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppTestBase
import unnamed.ErrorScreen
import unnamed.FiatSettings
import unnamed.PaymentState
import unnamed.ReadyScreen
import unnamed.ShutdownCoroutine

@RunWith(RobolectricTestRunner::class)
class FiatAndCheckoutTest : AppTestBase() {

    @Test
    fun ratesConvertAnAmountAndFiatSettingsAreSavedEncryptedAndReadBack() {
        val activity = startApp()
        val app = activity.application as AnyPayApp
        val vm = activity.viewModel
        settle { vm.quote.value.rates != null }
        assertEquals("ok", vm.quote.value.status)
        val fiat = runBlocking { vm.convertAmount("0.001", "BTC") }
        // The pattern allows a dollar sign, a first digit of 6 and two decimals, so it passes only
        // while the served rate values 0.001 BTC at $60.00 to $69.99.
        assertTrue(fiat, fiat.matches(Regex("\\$6\\d\\.\\d\\d")))

        var saved = false
        // The flag is set only after invoke returns, so settle waits until the change is stored.
        // This call passes only a currency and the later one only false; the final settings hold
        // EUR with fiat off, so each call changes only what it is given.
        vm.viewModelScope.launch { ShutdownCoroutine(vm, null, "eur").invoke(null); saved = true }
        settle { saved }
        val euros = runBlocking { vm.convertAmount("0.001", "BTC") }
        assertTrue(euros, euros.matches(Regex("€\\d+\\.\\d\\d")))
        saved = false
        vm.viewModelScope.launch { ShutdownCoroutine(vm, false, null).invoke(null); saved = true }
        settle { saved }
        // With fiat off, conversion yields no amount at all.
        assertEquals("fiat switched off", "", runBlocking { vm.convertAmount("0.001", "BTC") })
        assertEquals(FiatSettings(false, "EUR", emptyList()), runBlocking { app.core.getFiatSettings() })
        val stored = app.getSharedPreferences("anypay-kv", 0).getString("core:settings:fiat", null)!!
        // This checks only that the plain code is absent from the stored string; the encoding
        // itself is not examined.
        assertFalse("kept encrypted", stored.contains("EUR"))
    }

    @Test
    fun checkoutShowsItsWarningAndIsPaidThroughTheTempWallet() {
        val activity = startApp()
        val app = activity.application as AnyPayApp
        val vm = activity.viewModel
        val id = services.createCheckout("25", "USDC", "base")
        vm.viewModelScope.launch { vm.readCoinbaseCheckout(id) }
        // Either screen ends the wait, so a failed read shows up at once as an assertion carrying
        // the screen's text.
        settle { vm.screen.value.let { it is ReadyScreen || it is ErrorScreen } }
        val checkout = (vm.screen.value as? ReadyScreen ?: throw AssertionError(vm.screen.value.toString())).checkout
        assertEquals("Send exactly 25 USDC on Base", checkout.title)
        assertEquals("25", checkout.amount)
        assertFalse(checkout.overLimit)
        // The first warning paragraph must name the address the payer is told to fund.
        assertTrue(checkout.paragraphs.first().contains(checkout.address))

        services.sendToAddress(checkout.address, "25", "USDC", "base")
        // The claim is started directly for the checkout address, and its status is then looked up
        // by that same address.
        app.tracker.startClaim(checkout.address, null)
        settle { status(app, checkout.address)?.state == PaymentState.DONE }
        assertEquals("done", runBlocking { app.core.getTempWallet(checkout.address) }!!["status"]!!.jsonPrimitive.content)
    }
}
