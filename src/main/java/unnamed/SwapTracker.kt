/*
 * Runs in one of two modes, picked by constructor, with the same untyped fields holding different
 * objects in each and cast where they are used. Built with no arguments, it collects remembered
 * entries, forgotten entries and side-effect lambdas, then replays Compose lifecycle callbacks in
 * a fixed order: prepare, then recordChange per entry, then applyChanges, runSideEffects and
 * dispatchAbandons. Built with the app, it launches one coroutine per pending swap or funded
 * address, keeps a StateFlow of PaymentUpdate per address, and mirrors each update into history. A
 * cast fails with ClassCastException if a method from one mode runs on an object built for the
 * other.
 */
package unnamed

import android.content.Intent
import android.os.Trace
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.RememberObserver
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import today.anypay.app.AnyPayApp
import today.anypay.app.claim.ClaimService

@Suppress("UNCHECKED_CAST")
class SwapTracker {
    /**
     * In dispatcher mode this holds the vector of remembered entries; in swap mode it holds the
     * HistoryStore.
     */
    @JvmField
    val claimStore: Any

    /**
     * In dispatcher mode this is the set of entries recorded as remembered; in swap mode it is the
     * CoroutineScope that owns every launched job.
     */
    @JvmField
    var scope: Any? = null

    /**
     * In the no-argument constructor and after reset, this points at the same vector as
     * claimStore; in swap mode it is the address-to-PaymentUpdate flow.
     */
    @JvmField
    var statusMap: Any? = null

    /**
     * In dispatcher mode these are the leaving entries, dispatched in reverse by applyChanges; in
     * swap mode it shares the statusMap flow.
     */
    @JvmField
    val changeList: Any

    /**
     * Side-effect lambdas in dispatcher mode; in swap mode, a flow holding the set of keys whose
     * jobs have been launched.
     */
    @JvmField
    val pending: Any

    @JvmField
    var api: Any? = null

    /**
     * In dispatcher mode this is the abandoning set given to prepare; applyChanges does nothing
     * while it is null.
     */
    @JvmField
    var host: Any? = null

    /**
     * Entries in this set get onRelease instead of onDeactivate; in swap mode it is the same flow
     * object as pending.
     */
    @JvmField
    var observers: Any? = null

    /**
     * Maps a job key to its Job, so that a second launch for a key with an active job is skipped.
     */
    @JvmField
    var claimJobs: Any? = null

    @JvmField
    var secondaryState: Any? = null

    /**
     * Entries in this set are not added to changeList by recordChange; applyChanges sets it to
     * null before dispatching.
     */
    @JvmField
    var forgotten: Any? = null

    constructor(graph: ModuleGraph, moduleHost: ModuleHost) {
        this.api = graph
        this.host = moduleHost
        // Each field gets a ModuleFactory bound to graph and this, told apart by its index; four
        // are wrapped by LazyValues.of and five are stored directly.
        claimStore = LazyValues.of(ModuleFactory(1.toByte(), 1, graph, this))
        scope = LazyValues.of(ModuleFactory(1.toByte(), 2, graph, this))
        pending = ModuleFactory(1.toByte(), 4, graph, this)
        observers = ModuleFactory(1.toByte(), 5, graph, this)
        claimJobs = ModuleFactory(1.toByte(), 6, graph, this)
        secondaryState = ModuleFactory(1.toByte(), 7, graph, this)
        forgotten = ModuleFactory(1.toByte(), 8, graph, this)
        statusMap = LazyValues.of(ModuleFactory(1.toByte(), 3, graph, this))
        changeList = LazyValues.of(ModuleFactory(1.toByte(), 0, graph, this))
    }

    companion object {
        @JvmStatic
        fun containsRecursive(target: RememberedEntry, linked: ObjectVector): Boolean {
            val items = linked.content
            val size = linked.size
            for (i in 0 until size) {
                val element = items[i] as RememberedEntry
                val observer = element.callbacks
                if (observer is NestedRemembered) {
                    val child = observer.children
                    if (child.contains(target) || containsRecursive(target, child)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun mapStatusToUi(status: String?, type: String): PaymentUpdate = when (status) {
            "serverfunded" -> {
                val msg = if (type == "twohop") "Claiming USDT\u2026" else "Claiming\u2026"
                PaymentUpdate(PaymentState.CLAIMING, msg)
            }
            "clientfunded", "clientfundingseen" -> PaymentUpdate(PaymentState.PAYMENT_HELD, "Payment received and on hold. Waiting for Nortvale to lock the funds\u2026")
            "clientredeeming" -> PaymentUpdate(PaymentState.CLAIMING, "Claim sent. Waiting for confirmation\u2026")
            else -> PaymentUpdate(PaymentState.WAITING_PAYMENT, "Waiting for your Lightning payment\u2026")
        }
    }

    fun reset() {
        host = null
        api = null
        val remembering = claimStore as ObjectVector
        remembering.clear()
        (scope as MutableScatterSet<Any?>).clear()
        // Makes statusMap point back at the remembered vector, as the no-argument constructor sets
        // it; forgotten is not touched here.
        statusMap = remembering
        (changeList as ObjectVector).clear()
        (pending as ObjectVector).clear()
        observers = null
        claimJobs = null
        secondaryState = null
    }

    fun dispatchAbandons() {
        val abandoning = host as MutableSet<Any?>?
        if (abandoning == null || abandoning.isEmpty()) return
        Trace.beginSection("Compose:abandons")
        try {
            val iterator = abandoning.iterator()
            while (iterator.hasNext()) {
                val callbacks = iterator.next() as RememberObserver
                // Each observer is removed before onAbandoned runs, so if a callback throws, it
                // stays removed and is not called again on a later pass.
                iterator.remove()
                callbacks.onAbandoned()
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Forgotten entries are dispatched before remembered ones. Removing each observer from host
     * keeps dispatchAbandons from also calling onAbandoned on it.
     */
    fun applyChanges() {
        val remembering = claimStore as ObjectVector
        val leaving = changeList as ObjectVector
        val updateScheduled = host as MutableSet<Any?>?
        if (updateScheduled == null) return
        forgotten = null

        if (leaving.size != 0) {
            Trace.beginSection("Compose:onForgotten")
            try {
                val releasing = observers as MutableScatterSet<Any?>?
                var idx = leaving.size - 1
                // Walks backwards, so with three leaving entries the indices are 2, 1, 0 and the
                // most recently recorded entry is forgotten first.
                while (-1 < idx) {
                    val instance = leaving.content[idx]
                    try {
                        if (instance is RememberedEntry) {
                            val observer = instance.callbacks
                            updateScheduled.remove(observer)
                            observer.onForgotten()
                        }
                        if (instance is ComposeNodeLifecycleCallback) {
                            // Node callbacks listed in observers are released; all other node
                            // callbacks are only deactivated.
                            if (releasing != null && releasing.contains(instance)) instance.onRelease() else instance.onDeactivate()
                        }
                    } catch (ex: Throwable) {
                        val handler = api as TraceContext?
                        if (handler != null) {
                            // Attaches trace details naming the failing entry before rethrowing,
                            // so the error keeps its original type.
                            SupportUtils.attachTrace(ex, TraceDetails(handler, instance, 14.toByte()))
                        }
                        throw ex
                    }
                    idx--
                }
            } finally {
                Trace.endSection()
            }
        }
        if (remembering.size != 0) {
            Trace.beginSection("Compose:onRemembered")
            try {
                val set = host as MutableSet<Any?>?
                if (set != null) {
                    val items = remembering.content
                    val count = remembering.size
                    var i = 0
                    while (i < count) {
                        val callback = items[i] as RememberedEntry
                        val observer = callback.callbacks
                        set.remove(observer)
                        try {
                            observer.onRemembered()
                            // The index advances only after onRemembered returns; a throw is
                            // rethrown, which ends the loop at the failing entry.
                            i++
                        } catch (ex: Throwable) {
                            val handler = api as TraceContext?
                            if (handler != null) {
                                SupportUtils.attachTrace(ex, TraceDetails(handler, callback, 14.toByte()))
                            }
                            throw ex
                        }
                    }
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    fun runSideEffects() {
        val tasks = pending as ObjectVector
        if (tasks.size != 0) {
            Trace.beginSection("Compose:sideeffects")
            try {
                val inner = tasks.content
                val count = tasks.size
                for (idx in 0 until count) {
                    (inner[idx] as Function0<*>).invoke()
                }
                // The vector is cleared only after every lambda has run; if one throws, every
                // task, including the ones already run, is kept.
                tasks.clear()
            } finally {
                Trace.endSection()
            }
        }
    }

    // Polls the exchange every 10 seconds while the scope stays active.
    suspend fun monitorTrade(addr: String, tradeId: String, ticker: String?, lastMsg: String?): Unit {
        // A failed fetch yields a null status, which takes the else branch and keeps polling. Only
        // "finished", "refunded", "failed" and "expired" end the loop; "halted" updates the status
        // and polls on.
        val api = api as ServiceBridge
        while ((scope as CoroutineScope).isActive) {
            val trade = try {
                api.getTrocadorTrade(tradeId)
            } catch (ex: Exception) {
                null
            }
            val status = if (trade != null) JsonAccess.getString(trade, "status") else null
            // The caller's ticker comes first, then the trade's upper-cased ticker_to, then the
            // literal "the coins".
            val coinName = ticker
                ?: (if (trade != null) JsonAccess.getString(trade, "ticker_to")?.uppercase(Locale.ROOT) else null)
                ?: "the coins"
            when (status) {
                "finished" -> {
                    // status is non-null only when the fetch returned a trade, so trade is
                    // non-null in this branch and in the halted one.
                    val out = JsonAccess.getString(trade!!, "hashout")
                    updateStatus(addr, PaymentUpdate(PaymentState.DONE, "Payment complete", lastMsg, outcomeTxid = out))
                    return
                }
                "refunded", "failed", "expired" -> {
                    updateStatus(addr, PaymentUpdate(PaymentState.FAILED,
                        "The exchange marked this trade as $status. Contact Trocador support and give them trade ID $tradeId.", lastMsg, failed = true))
                    return
                }
                "halted" -> {
                    val msg = api.getTrocadorHaltMessage(trade!!) ?: "The exchange paused this trade."
                    val note = api.getTrocadorTradeUrl(tradeId)
                    updateStatus(addr, PaymentUpdate(PaymentState.DELIVERING, msg, lastMsg, note = note))
                }
                "sending" -> updateStatus(addr, PaymentUpdate(PaymentState.DELIVERING, "The exchange is sending $coinName\u2026", lastMsg))
                "confirming" -> updateStatus(addr, PaymentUpdate(PaymentState.DELIVERING, "Payment detected, awaiting confirmations\u2026", lastMsg))
                else -> {
                    // Unknown statuses publish the waiting message only when there is no earlier
                    // message to keep.
                    if (lastMsg == null) updateStatus(addr, PaymentUpdate(PaymentState.WAITING_PAYMENT, "Waiting for your Lightning payment\u2026"))
                }
            }
            // delay suspends between polls, without holding the scope's thread, and stops on
            // cancellation.
            delay(10_000L)
        }
    }

    /**
     * An entry already in the recorded set was remembered and forgotten in the same pass: it
     * leaves the set, and its callbacks go to the abandoning set for onAbandoned. Any other entry
     * is queued in changeList unless it is in the forgotten set.
     */
    fun recordChange(change: RememberedEntry) {
        val remembering = claimStore as ObjectVector
        val recorded = scope as MutableScatterSet<Any?>
        if (recorded.contains(change)) {
            recorded.remove(change)
            val inner = statusMap as ObjectVector
            if (!inner.contains(change) && !remembering.contains(change)) {
                containsRecursive(change, remembering)
            }
            (host as MutableSet<Any?>?)?.add(change.callbacks)
            return
        }
        val forgotten = forgotten as MutableScatterSet<Any?>?
        if (forgotten == null || !forgotten.contains(change)) {
            (changeList as ObjectVector).add(change)
        }
    }

    fun prepare(abandoning: Set<*>, traceContext: TraceContext?) {
        // Clears state from any earlier pass before installing the new abandoning set and trace
        // context.
        reset()
        host = abandoning
        api = traceContext
    }

    suspend fun resumeActiveSwaps(): Unit {
        val api = api as ServiceBridge
        val pendingSwaps = try {
            // A failed listing is treated as no swaps, so resuming goes on to the address-based
            // records.
            api.listPendingSwaps()
        } catch (ex: Exception) {
            emptyList()
        }
        for (swap in pendingSwaps) {
            processSwap(swap)
        }
        val addressSwaps = try {
            api.listTempWallets()
        } catch (ex: Exception) {
            emptyList()
        }
        // Keeps records in status created, funding or submitted that have not expired; a missing
        // expiresAt counts as 0, so such records are dropped.
        val swaps = addressSwaps.filter { record ->
            listOf("created", "funding", "submitted").contains(JsonAccess.getString(record, "status")) &&
                (JsonAccess.getLong(record, "expiresAt") ?: 0L) > System.currentTimeMillis()
        }
        for (record in swaps) {
            val addr = JsonAccess.getString(record, "address") ?: continue
            // Reads the store's current pending entries once per address, so each lookup sees the
            // latest value.
            val claims = ((claimStore as HistoryStore).pending as MutableStateFlow<Any?>).value as Iterable<HistoryEntry>
            val job = claims.firstOrNull { it.source == addr }
            // When the matching history entry failed, the address is marked unfunded and no claim
            // starts; otherwise the entry's id, or null, is passed on as the txid.
            if (job?.status == "failed") {
                // A failed status update is ignored; the remaining swaps are still handled.
                runCatching { api.updateTempWallet(addr, "unfunded") }
                continue
            }
            startClaim(addr, job?.id)
        }
    }

    suspend fun resumeSwap(swapId: String): Unit {
        val list = try {
            (api as ServiceBridge).listPendingSwaps()
        } catch (ex: Exception) {
            emptyList()
        }
        // Only the first record with this swapId is processed; if none matches, nothing happens.
        val record = list.firstOrNull { JsonAccess.getString(it, "swapId") == swapId }
        if (record != null) processSwap(record)
    }

    fun updateStatus(addr: String, message: PaymentUpdate) {
        val map = statusMap as MutableStateFlow<Any?>
        // Retry until the new map is stored without a concurrent change in between.
        while (true) {
            val current = map.value
            val prev = current as Map<String, PaymentUpdate>
            // Starts with a single-entry map when nothing is stored yet; otherwise it copies into
            // a LinkedHashMap, which keeps the earlier addresses' order and puts a new address
            // last.
            val next: Map<String, PaymentUpdate> = if (prev.isEmpty()) {
                java.util.Collections.singletonMap(addr, message)
            } else {
                val mut = LinkedHashMap(prev)
                mut[addr] = message
                mut
            }
            if (map.compareAndSet(current, next)) break
        }

        val store = claimStore as HistoryStore
        val updater = LambdaHandler(message, 11.toByte())
        // Locks the store, so the read of its list and the write from saveHistory happen with no
        // other update from this class in between; if no entry has this address as its id, only
        // the status flow changes.
        synchronized(store) {
            val current = (store.store as MutableStateFlow<Any?>).value as List<HistoryEntry>
            if (current.none { it.id == addr }) return
            store.saveHistory(current.map { if (it.id == addr) updater.invoke(it) as HistoryEntry else it })
        }
    }

    fun startClaim(address: String, txid: String?) {
        // The prefixed key keeps address jobs apart from swapId jobs in the same claimJobs map and
        // pending set.
        val key = "coinbase:$address"
        // Locks this, the same monitor as the @Synchronized launchClaim, so the check-and-launch
        // steps for both kinds of job run one at a time.
        synchronized(this) {
            val map = claimJobs as LinkedHashMap<String, Any?>
            val existing = map[key] as Job?
            if (existing != null && existing.isActive) return

            val pendingRef = pending as MutableStateFlow<Any?>
            while (true) {
                val current = pendingRef.value
                // Adding a key already in the set leaves it unchanged, so the retry loop ends
                // after one successful compare.
                if (pendingRef.compareAndSet(current, (current as Set<String>) + key)) break
            }
            val app = host as AnyPayApp
            // The foreground service is started before the claim coroutine is launched.
            app.startForegroundService(Intent(app, ClaimService::class.java))
            map[key] = (scope as CoroutineScope).launch(block = CoinbaseClaimTask(this, address, txid, key, null))
        }
    }

    fun processSwap(swapRecord: JsonObject) {
        // Any missing required field, or a keysUnreadable entry, makes the record be skipped
        // silently.
        val swapId = JsonAccess.getString(swapRecord, "swapId") ?: return
        val swap = JsonAccess.getObject(swapRecord, "swap") ?: return
        val keys = JsonAccess.getObject(swapRecord, "keys") ?: return
        val type = JsonAccess.getString(swapRecord, "type") ?: return
        // Two-hop swaps pay to the exchange deposit address; other types use toAddress.
        val field = if (type == "twohop") "trocadorDepositAddress" else "toAddress"
        val address = JsonAccess.getString(swapRecord, field) ?: return
        if (swapRecord["keysUnreadable"] != null) return
        val trocadorTradeId = JsonAccess.getString(swapRecord, "trocadorTradeId")
        val token = JsonAccess.getString(swapRecord, "toCurrency")
        // toCurrency is upper-cased when present; otherwise the token field is used as stored.
        val normalizedToken = if (token != null) token.uppercase(Locale.ROOT) else JsonAccess.getString(swapRecord, "token")
        launchClaim(swapId, type, swap, keys, address, trocadorTradeId, normalizedToken)
    }

    @Synchronized
    fun launchClaim(
        swapId: String,
        type: String,
        swap: JsonObject,
        keys: JsonObject,
        address: String,
        trocadorTradeId: String?,
        token: String?,
    ) {
        val map = claimJobs as LinkedHashMap<String, Any?>
        val existing = map[swapId] as Job?
        if (existing != null && existing.isActive) return
        while (true) {
            val current = (pending as MutableStateFlow<Any?>).value
            if ((pending as MutableStateFlow<Any?>).compareAndSet(current, (current as Set<String>) + swapId)) break
        }
        val app = host as AnyPayApp
        app.startForegroundService(Intent(app, ClaimService::class.java))
        // The returned Job is stored under swapId, so a later resume for the same swap finds it
        // and returns early while it is active.
        map[swapId] = Flows.launch(scope as CoroutineScope, null, null, SwapStatusPoller(this, swapId, type, trocadorTradeId, token, swap, address, keys, null), 3)
    }

    constructor() {
        // The three vectors start with room for 16 entries each; statusMap points at the same
        // vector as claimStore.
        claimStore = ObjectVector(arrayOfNulls<RememberedEntry>(16))
        scope = MutableScatterSet<Any?>()
        statusMap = claimStore
        changeList = ObjectVector(arrayOfNulls<Any>(16))
        pending = ObjectVector(arrayOfNulls<Function0<*>>(16))
    }

    constructor(app: AnyPayApp, api: ServiceBridge, store: HistoryStore, appScope: CoroutineScope) {
        this.host = app
        this.api = api
        this.claimStore = store
        this.scope = appScope
        val empty = emptyMap<String, Any?>()
        // statusMap and changeList share this flow, observers shares the pending flow, and
        // secondaryState and forgotten share a second empty-map flow.
        val statuses = MutableStateFlow(empty)
        statusMap = statuses
        changeList = statuses
        pending = MutableStateFlow(emptySet<String>())
        this.observers = pending
        claimJobs = LinkedHashMap<String, Any?>()
        val extra = MutableStateFlow(empty)
        secondaryState = extra
        forgotten = extra
    }
}
