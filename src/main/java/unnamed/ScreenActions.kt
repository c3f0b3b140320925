package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The screens' calls into the core: each runs in the view model's scope and puts its answer in the
 * given state (the screen recomposes when it changes). Failures leave the state as it was.
 */
object ScreenActions {
    /** The EVM token config (token -> networks) and the networks' display names, for the token form. */
    @JvmStatic
    fun loadTokenConfig(vm: SwapViewModel, config: MutableState<Any?>, names: MutableState<Any?>): Job = vm.viewModelScope.launch {
        // Separate runCatching blocks, so a failed config load still lets the names load.
        runCatching { config.value = vm.core.getEvmTokenConfig() }
        runCatching { names.value = vm.core.getNetworkDisplayNames() }
    }

    /** The fiat value of the typed amount (empty when fiat is off or no rates), or null. */
    @JvmStatic
    fun convert(vm: SwapViewModel, value: String, currency: String, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        // A thrown error and an empty answer both end as null in out.
        val text = runCatching { vm.convertAmount(value, currency) }.getOrDefault("")
        out.value = text.ifEmpty { null }
    }

    @JvmStatic
    fun readCheckout(vm: SwapViewModel, checkoutId: String): Job = vm.viewModelScope.launch { vm.readCoinbaseCheckout(checkoutId) }

    @JvmStatic
    fun loadSettings(vm: SwapViewModel, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        runCatching { out.value = vm.core.getFiatSettings() }
    }

    /** Saves the fiat settings (ShutdownCoroutine kind 1: the core, then the quotes are refreshed); a picked currency becomes a recent one. */
    @JvmStatic
    fun saveSettings(vm: SwapViewModel, enabled: Boolean?, currency: String?, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        // Noting the currency and saving share one runCatching: if noting throws, the save is
        // skipped.
        runCatching {
            if (currency != null) vm.core.noteCurrencyUsed(currency)
            ShutdownCoroutine(vm, enabled, currency).invoke(null)
        }
        // Read again even after a failed save, so out holds what the core now returns.
        runCatching { out.value = vm.core.getFiatSettings() }
    }

    @JvmStatic
    fun searchCurrencies(vm: SwapViewModel, query: String, recent: List<String>, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        runCatching { out.value = vm.core.searchCurrencies(query, recent) }
    }

    @JvmStatic
    fun loadWallets(vm: SwapViewModel, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        runCatching { out.value = vm.core.listTempWallets() }
    }

    @JvmStatic
    fun forgetWallet(vm: SwapViewModel, address: String, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        // The list is re-read whether or not the forget succeeded.
        runCatching { vm.core.forgetTempWallet(address) }
        runCatching { out.value = vm.core.listTempWallets() }
    }

    /** The temp wallet's recovery key, for the "Recovery key" dialog. */
    @JvmStatic
    fun recoveryKey(vm: SwapViewModel, address: String, out: MutableState<Any?>): Job = vm.viewModelScope.launch {
        // Null when there is no such wallet or it has no recovery key string.
        runCatching { out.value = vm.core.getTempWallet(address)?.stringOrNull("recoveryKey") }
    }

    /** Opens the exchange's page of the trade. */
    @JvmStatic
    fun openTrade(vm: SwapViewModel, context: Context, tradeId: String): Job = vm.viewModelScope.launch {
        // Without a URL, or when the lookup throws, nothing is opened.
        val url = runCatching { vm.core.getTrocadorTradeUrl(tradeId) }.getOrNull() ?: return@launch
        Screens.open(context, url)
    }
}
