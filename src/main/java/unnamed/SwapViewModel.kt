/*
 * Holds the swap screens' state as StateFlows and turns user actions into coroutines that call the
 * core, tracker and history objects taken from the application. Navigation keeps a back stack:
 * setScreen pushes the current screen unless replace is true, and goBack pops it. Route tiles come
 * from core.loadRoutes in init, load, refresh and refreshFor, each writing a failure into error.
 * Rates are fetched at construction into quote, which convertAmount later reads, so conversions
 * give an empty string until rates are loaded. buildSwapResult turns a created-swap response into
 * a SwapResult, starting a claim or trade watcher and recording a history entry on the way.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import today.anypay.app.AnyPayApp
import kotlin.math.roundToLong

/**
 * Drives the swap screens: navigation between swap phases, fiat rates and
 * turning a created swap into its presentation.
 */
class SwapViewModel(application: Application) : ViewModel() {
    var timestamp: Long = 0
    val core = (application as AnyPayApp).core
    val tracker = (application as AnyPayApp).tracker
    private val history = (application as AnyPayApp).repository
    /**
     * Screens left through setScreen without replace, newest last; goBack takes from the end and
     * reset empties it.
     */
    private val _backStack = ScreenStack()

    // === Swap phase machine ===
    private val _screen = MutableStateFlow<Screen>(IdleScreen)
    val screen: StateFlow<Screen> = _screen

    /**
     * Starting quote with fiat code USD and no prices; fetchRates copies over it, keeping fiatCode
     * and status whenever the response lacks them.
     */
    private val _quote = MutableStateFlow(QuoteState(true, "USD", emptyMap(), null, null, "expired"))
    val quote: StateFlow<QuoteState> = _quote

    /**
     * Each successful route load replaces the whole list; a failed load leaves the previous list
     * in place and only sets error.
     */
    private val _tiles = MutableStateFlow<List<Any>>(emptyList())
    val tiles: StateFlow<List<Any>> = _tiles

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    // Swaps shown in the swaps list, by id: the ones created here and the pending ones loaded at start.
    val swaps = MutableStateFlow<Map<String, SwapResult>>(emptyMap())

    // Recorded errors; nothing records them yet, so it stays null.
    val errorState: StateFlow<ErrorState?> = MutableStateFlow(null)

    // A destination waiting to be loaded again after the fiat settings change; nothing sets it yet.
    val uiState: StateFlow<UiState> = MutableStateFlow(UiState())

    class ErrorState(val count: Long)

    data class UiState(val pending: String? = null)

    /**
     * With pending null this does nothing; otherwise routes are forced to reload for that
     * destination.
     */
    fun refreshPending() {
        uiState.value.pending?.let { refreshFor(it) }
    }

    init {
        // fetchRates launches its own coroutine, so rates and routes load concurrently and either
        // may finish first.
        fetchRates()
        viewModelScope.launch {
            // This first load catches a failure like load and refresh, so a failure here does
            // set error.
            try {
                _tiles.value = core.loadRoutes(null, null)
            } catch (e: Exception) {
                _error.value = e.message ?: "Could not load routes"
            }
        }
    }

    fun startSwap(
        from: String?,
        chain: String,
        to: String,
        addr: String?,
        sendTx: String? = null,
        continuation: (suspend (amount_to: String, address: String, txHash: String) -> Unit)? = null,
        persisted: Boolean = false,
    ) {
        // Returns at once; the coroutine runs in viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            core.startSwap(from, chain, to, addr, sendTx, continuation, persisted)
        }
    }

    /**
     * Unlike refresh, which always forces and passes no destination, both arguments reach
     * loadRoutes exactly as given, nulls included.
     */
    fun load(force: Boolean? = null, to: String? = null) {
        viewModelScope.launch {
            try {
                _tiles.value = core.loadRoutes(force, to)
            } catch (e: Exception) {
                _error.value = e.message ?: "Could not load routes"
            }
        }
    }

    // === Swap presentation actions ===
    fun refresh(): Job {
        // The Job is returned so a caller can join or cancel this reload.
        return viewModelScope.launch {
            try {
                _tiles.value = core.loadRoutes(true, null)
            } catch (e: Exception) {
                _error.value = e.message ?: "Could not refresh quotes"
            }
        }
    }

    /**
     * Returns false and leaves screen unchanged when the stack is empty, letting the caller handle
     * back itself. A popped LoadingScreen is shown as IdleScreen instead, so with stack [Idle,
     * Loading] one goBack shows IdleScreen.
     */
    fun goBack(): Boolean {
        val prev = if (_backStack.isEmpty()) null else _backStack.removeLast()
        return if (prev == null) { false }
        else{
            val next = if (prev !is LoadingScreen) prev else IdleScreen
            _screen.value = next;true
        }
    }

    fun refreshFor(to: String) {
        viewModelScope.launch {
            try {
                _tiles.value = core.loadRoutes(true, to)
            } catch (e: Exception) {
                _error.value = e.message ?: "Could not refresh quotes"
            }
        }
    }

    /**
     * With replace false the current screen is pushed first so goBack can return to it; with
     * replace true the current screen is discarded.
     */
    fun setScreen(next: Screen, replace: Boolean) {
        if (!replace) _backStack.addLast(screen.value)
        _screen.value = next
    }

    suspend fun readCoinbaseCheckout(externalId: String){
        // This screen, the result and the error all use replace, so none of them is ever pushed on
        // the back stack.
        setScreen(LoadingScreen("Reading the Coinbase checkout…"), true)
        try{
            val parsed = core.prepareCoinbasePayment(externalId)
            // Any missing field throws a NullPointerException from !!, which the catch below does
            // handle too, like a JsException, turning it into an ErrorScreen.
            val wallet = JsonReader.obj(parsed, "wallet")!!
            val address = JsonReader.string(wallet, "address")!!
            val funding = JsonReader.obj(parsed, "funding")!!
            // The address must be known as a temporary wallet; a null from getTempWallet also ends
            // in the NullPointerException catch.
            val addressInfo = core.getTempWallet(address)!!
            val warning = JsonReader.obj(parsed,"warning")!!
            val checkout = CheckoutInfo(
                address,
                addressInfo.addressLabel(),
                JsonReader.string(funding, "amount")!!,
                JsonReader.string(funding, "network"),
                JsonReader.string(warning, "title")!!,
                (warning["paragraphs"] as? JsonArray)!!.map { it.jsonPrimitive.content },
                JsonReader.string(warning, "overLimit") == "true",
                JsonReader.string(warning, "acknowledgement")!!,
                JsonReader.string(warning, "confirmLabel")!!,
            )
            setScreen(ReadyScreen(checkout), true)
        } catch (e: JsException){
            setScreen(ErrorScreen(e.message ?: "Could not read the Coinbase checkout"), true)
        } catch (e: NullPointerException){
            setScreen(ErrorScreen("Could not read the Coinbase checkout"), true)
        }
    }

    /**
     * The response's kind picks the branch: anything besides "direct" or "twohop", a missing kind
     * included, goes to the legacy branch. Each branch starts tracking, records history, then
     * builds the result, so a missing required field can throw after earlier side effects have
     * run.
     */
    fun buildSwapResult(
        response: JsonObject,
        to: String,
        source: String,
        sourceName: String,
        toName: String,
        expectedOutput: String?,
    ): SwapResult {
        val data = JsonReader.obj(response, "result")!!
        val now = System.currentTimeMillis()
        return when (JsonReader.string(response, "kind")) {
            // Direct: Satora only, Lightning in → chosen coin out.
            "direct" -> {
                val swapId = JsonReader.string(data, "swapId")!!
                // Falls back to the to argument when the result carries no token.
                val token = JsonReader.string(data, "token") ?: to
                tracker.launchClaim(
                    swapId,
                    "direct",
                    JsonReader.obj(data, "swap")!!,
                    JsonReader.obj(data, "swapKeys")!!,
                    JsonReader.string(data, "toAddress")!!,
                    null,
                    token,
                )
                // A direct entry uses swapId as both id and orderId and has no tradeId.
                history.putFirst(HistoryEntry(
                    id = swapId,
                    timestamp = now,
                    kind = "direct",
                    to = token,
                    toName = JsonReader.string(data, "chainName"),
                    source = source,
                    sourceName = sourceName,
                    invoice_sats = JsonReader.long(data, "lnAmountSats"),
                    via = "Satora",
                    orderId = swapId,
                    tradeId = null,
                ))
                SwapResult(
                    swapId,
                    "direct",
                    JsonReader.string(data, "lnInvoice")!!,
                    JsonReader.long(data, "lnAmountSats") ?: 0L,
                    token,
                    sourceName,
                    source,
                    "Lightning → $token (${JsonReader.string(data, "chainName")})",
                    listOf("Satora"),
                    expectedOutput,
                )
            }

            // Two-hop: Lightning in → USDT, then a Trocador USDT → destination swap.
            "twohop" -> {
                val swapId = JsonReader.string(data, "swapId")!!
                // The currency is upper-cased once, e.g. "abc" becomes "ABC", and that form feeds
                // the claim, the history entry and both labels.
                val currency = (JsonReader.string(data, "toCurrency") ?: to).uppercase()
                tracker.launchClaim(
                    swapId,
                    "twohop",
                    JsonReader.obj(data, "swap")!!,
                    JsonReader.obj(data, "swapKeys")!!,
                    JsonReader.string(data, "trocadorDepositAddress")!!,
                    JsonReader.string(data, "trocadorTradeId"),
                    currency,
                )
                history.putFirst(HistoryEntry(
                    id = swapId,
                    timestamp = now,
                    kind = "twohop",
                    to = currency,
                    toName = toName,
                    source = source,
                    sourceName = sourceName,
                    invoice_sats = JsonReader.long(data, "lnAmountSats"),
                    via = JsonReader.string(data, "provider"),
                    orderId = swapId,
                    tradeId = JsonReader.string(data, "trocadorTradeId"),
                ))
                SwapResult(
                    swapId,
                    "twohop",
                    JsonReader.string(data, "lnInvoice")!!,
                    JsonReader.long(data, "lnAmountSats") ?: 0L,
                    currency,
                    sourceName,
                    source,
                    "Lightning → USDT (Arbitrum) → $currency",
                    listOf(
                        "Lightning → USDT: Satora",
                        "USDT → $currency: ${JsonReader.string(data, "provider")} via Trocador",
                    ),
                    expectedOutput,
                )
            }

            // Legacy: a Trocador trade paid with a Lightning invoice.
            else -> {
                val tradeId = JsonReader.string(data, "trade_id")!!
                // amount_from is read as an amount with eight decimals; missing or unparsable text
                // gives 0.0.
                val amountFrom = JsonReader.string(data, "amount_from")?.toDoubleOrNull() ?: 0.0
                // Converts to the smallest unit and rounds, e.g. "0.00012345" × 100,000,000 gives
                // 12345.
                val invoiceSats = (amountFrom * 100_000_000L).roundToLong()
                val toUpper = to.uppercase()
                // Only one watcher per trade; an active one is reused.
                synchronized(tracker) {
                    val existing = (tracker.claimJobs as MutableMap<String, Job?>)[tradeId]
                    // A finished or cancelled job is replaced, so a trade can be watched again
                    // after its watcher stops; the trade id is passed as both identifiers.
                    if (existing == null || !existing.isActive) {
                        (tracker.claimJobs as MutableMap<String, Job?>)[tradeId] = (tracker.scope as CoroutineScope).launch { tracker.monitorTrade(tradeId, tradeId, null, null) }
                    }
                }
                // Legacy entries have no orderId; the trade id fills both id and tradeId.
                history.putFirst(HistoryEntry(
                    id = tradeId,
                    timestamp = now,
                    kind = "legacy",
                    to = toUpper,
                    toName = toName,
                    source = source,
                    sourceName = sourceName,
                    invoice_sats = invoiceSats,
                    via = JsonReader.string(data, "provider"),
                    orderId = null,
                    tradeId = tradeId,
                ))
                SwapResult(
                    tradeId,
                    "legacy",
                    JsonReader.string(data, "invoice")!!,
                    invoiceSats,
                    toUpper,
                    sourceName,
                    source,
                    "Lightning → $toUpper",
                    listOf((JsonReader.string(data, "provider") ?: "Trocador") + " via Trocador"),
                    expectedOutput,
                )
            }
        }
    }

    /**
     * Prices and rates are kept; only the navigation and any quote error are cleared.
     */
    fun reset (){
        _backStack.clear()
        _screen.value = IdleScreen
        // The quote is rewritten only when it holds an error, so an error-free quote is left as
        // the same value.
        _quote.value.takeIf { it.error != null }?.copy(error = null)?.let { _quote.value = it }
    }

    fun fetchRates(): Job = viewModelScope.launch{
        try {
            // A null from getRates leaves quote exactly as it was, error included.
            val quote = core.getRates(null) ?: return@launch
            // A quote without a markets object throws a ClassCastException here, and the whole launch
            // ends in the catch below, which sets the quote's error.
            val markets = quote["markets"] as JsonObject
            // Every market key stays in prices; its value is the parsed bid only when status is
            // "ok", e.g. {status "ok", bid "64000.5"} gives 64000.5 while {status "closed"} or an
            // unparsable bid gives null.
            val bufferedPrice = markets.mapValues { (_, market) ->
                val obj = market as JsonObject
                val status = JsonReader.string(obj, "status") ?: ""
                val bid = JsonReader.string(obj, "bid")
                if (status == "ok") bid?.toDoubleOrNull() else null
            }
            _quote.value = _quote.value.copy(
                priceOk = core.getFiatSettings().enabled,
                fiatCode = JsonReader.string(quote, "currency") ?: _quote.value.fiatCode,
                prices = bufferedPrice,
                rates = quote,
                status = JsonReader.string(quote, "status") ?: _quote.value.status,
            )
        } catch (e: Exception) {
            _quote.value = _quote.value.copy(error = e.message ?: "Could not load rates")
        }
    }

    /**
     * Returns an empty string when prices are turned off, no rates are loaded, value is blank or
     * cryptoToFiat gives null. A "stale" status adds a note, so a formatted "12.34" becomes "12.34
     * (rates may be outdated)".
     */
    suspend fun convertAmount(value: String, from: String): String{
        val quote = _quote.value
        val rates = quote.rates
        if(!quote.priceOk || rates == null || value.isBlank())
            return ""
        val baseNumber = core.cryptoToFiat(rates, value, from, quote.fiatCode) ?: return ""
        val rounded = core.formatFiat(baseNumber, quote.fiatCode)
        return rounded.toString() + if (quote.status == "stale") " (rates may be outdated)"  else ""
    }
}
