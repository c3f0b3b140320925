/*
 * Packs several distinct suspend actions into one callable object: the kind code chosen at
 * construction selects the branch invoke runs, and target, extra and argument are cast to whatever
 * that branch needs. The receiver passed to invoke is read only by kinds 4 and 5, as a producer
 * scope and as a coroutine scope. Kind 0 loads pending swaps into the view model's state, joined
 * with saved temporary-wallet addresses. Kind 3 shuts a camera backend down by draining pending
 * closures and then sending a close-all request. The other kinds apply settings, hold a tooltip,
 * relay a flow, wait on a job or run a scheduled action.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class, ExperimentalMaterial3Api::class)
class ShutdownCoroutine private constructor(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
    private val argument: Any?
) : suspend (Any?) -> Unit
{
    // Always yields kind 1, with the two fiat settings held in extra and argument.
    constructor(owner: SwapViewModel, enabled: Boolean?, value: String?) : this(1, owner, enabled, value)

    // Puts the context in extra, where kind 4 reads it.
    constructor(context: CoroutineContext, target: Any?, kind: Byte) : this(kind.toInt(), target, context, null)

    constructor(target: Any?, kind: Byte) : this(kind.toInt(), target, null, null)

    // Puts the value in argument, which kind 2 and the fallback branch read.
    constructor(argument: Any?, target: Any?, kind: Byte) : this(kind.toInt(), target, null, argument)

    override suspend fun invoke(receiver: Any?)
    {
        when (kind)
        {
            0 -> loadSwaps(target as SwapViewModel)
            1 ->
            {
                val owner = target as SwapViewModel
                // Settings are stored first, then refresh and fetchRates are each joined in turn,
                // so the pending check below sees state built from the new settings.
                owner.core.setFiatSettings(extra as Boolean?, argument as String?)
                owner.refresh().join()
                owner.fetchRates().join()
                if (owner.uiState.value.pending != null) owner.refreshPending()
            }
            2 ->
            {
                @Suppress("UNCHECKED_CAST")
                val flag = argument as MutableStateFlow<Boolean>
                val state = target as TooltipState
                try
                {
                    // The flag is raised before show suspends and is handed to awaitWhile in the
                    // finally block.
                    flag.value = true
                    state.show(MutatePriority.PreventUserInput)
                }
                finally
                {
                    // The finally block runs even when show is cancelled, so a tooltip still
                    // visible at that point is dismissed.
                    if (state.isVisible) awaitWhile(flag) { state.dismiss() }
                }
            }
            3 -> shutdown(target as Camera2Backend)
            4 ->
            {
                @Suppress("UNCHECKED_CAST")
                val flow = target as Flow<Any?>
                val context = extra as CoroutineContext
                @Suppress("UNCHECKED_CAST")
                val producer = receiver as ProducerScope<Any?>
                // An empty context skips withContext and collects in the caller's own coroutine;
                // otherwise collection switches to the given context. Either way, each value is
                // sent into producer.
                if (context == EmptyCoroutineContext)
                {
                    flow.collect(SendingCollector(producer))
                }
                else
                {
                    withContext(context) { flow.collect(SendingCollector(producer)) }
                }
            }
            5 ->
            {
                val scope = receiver as CoroutineScope
                (extra as Job).join()
                @Suppress("UNCHECKED_CAST")
                val block = target as suspend CoroutineScope.() -> Unit
                scope.block()
            }
            else ->
            {
                val action = argument as ScheduledAction
                val executor = target as ActionExecutor
                try
                {
                    // If before or execute throws, after still runs; a throwing before also skips
                    // execute.
                    action.before?.invoke()
                    executor.execute(action)
                }
                finally
                {
                    action.after?.invoke()
                }
            }
        }
    }

    private suspend fun loadSwaps(owner: SwapViewModel)
    {
        // A failed listing counts as no records, so the merge below leaves the state unchanged
        // instead of throwing.
        val records = runCatching { owner.core.listPendingSwaps() }.getOrDefault(emptyList())
        val entries = records.mapNotNull { record ->
            val swapId = record.stringOrNull("swapId") ?: return@mapNotNull null
            val invoice = record.stringOrNull("lnInvoice") ?: return@mapNotNull null
            if (record.stringOrNull("type") == "twohop")
            {
                // A missing toCurrency becomes an empty string; "abc" becomes "ABC".
                val currency = (record.stringOrNull("toCurrency") ?: "").uppercase()
                SwapResult(
                    swapId,
                    "twohop",
                    invoice,
                    record.longOrNull("lnAmountSats") ?: 0L,
                    currency,
                    record.stringOrNull("amountTo") ?: "",
                    record.stringOrNull("toAddress") ?: "",
                    "Lightning \u2192 USDT (Arbitrum) \u2192 " + currency,
                    listOf(
                        "Lightning \u2192 USDT: Satora",
                        "USDT \u2192 $currency: ${record.stringOrNull("provider")} via Trocador"
                    )
                )
            }
            else
            {
                val token = record.stringOrNull("token") ?: ""
                SwapResult(
                    swapId,
                    "direct",
                    invoice,
                    record.longOrNull("lnAmountSats") ?: 0L,
                    token,
                    record.stringOrNull("amount") ?: "",
                    record.stringOrNull("toAddress") ?: "",
                    "Lightning \u2192 " + token,
                    listOf("Satora")
                )
            }
        }

        // Addresses are matched ignoring case, and the first temporary wallet that matches is
        // used.
        val addresses = runCatching { owner.core.listTempWallets() }.getOrDefault(emptyList())
        val withAddresses = entries.map { entry ->
            val match = addresses.firstOrNull {
                it.stringOrNull("address").equals(entry.toAddress, ignoreCase = true)
            }
            if (match != null)
            {
                entry.copy(savedAddress = SavedAddress(match.stringOrNull("address")!!, match.addressLabel()))
            }
            else
            {
                entry
            }
        }

        // Entries already in the state take precedence over the loaded ones
        owner.swaps.value = withAddresses.associateBy { it.id } + owner.swaps.value
    }

    private suspend fun shutdown(owner: Camera2Backend)
    {
        // Wait for all pending camera closures to finish
        val pendingClosures = synchronized(owner.lock) { owner.pendingClosures }
        for (closure in pendingClosures)
        {
            Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $closure");
            val closed = closure.awaitClosed();
            // A failed wait is only logged, and shutdown carries on with the next closure.
            if(!closed) Log.w("CXCP", "Failed to await closure from $closure!");
        }

        Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
        val deviceManager = owner.deviceManager
        // The shutdown signal is completed before the close-all request is queued.
        deviceManager.parent.root.shutdownSignal.complete(Unit)

        // Send the close-all request
        val closeAck = CloseAllRequest();
        val completion = closeAck.completion
        // trySend does not suspend; it fails at once if the channel cannot take the request.
        if (deviceManager.queue.channel.trySend(closeAck).isFailure)
        {
            Log.e("CXCP", "Camera close all request failed!");
            // Complete the request ourselves so the wait below returns
            completion.complete(Unit)
        }

        // Wait for the close-all request to complete
        completion.await()
    }
}
