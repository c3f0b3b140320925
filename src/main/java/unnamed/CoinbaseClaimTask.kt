package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Follows a payment funded through a checkout's temporary wallet: polls the core's coinbaseStep
 * for the wallet until it is done, fails or the scope ends, publishing each status under the
 * history id (txid, or the address when there is none). The key is removed from the tracker's
 * pending set however polling ends.
 */
class CoinbaseClaimTask(
    private val tracker: SwapTracker,
    private val address: String,
    private val txid: String?,
    private val key: String,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val api = tracker.api as ServiceBridge
        val pending = tracker.pending as MutableStateFlow<Set<String>>
        // Statuses are published under the txid when there is one, otherwise under the wallet
        // address, which is how the history screen looks wallets up.
        val id = txid ?: address
        try {
            // Published before the first poll, so a status shows while the first request is in
            // flight.
            tracker.updateStatus(id, PaymentUpdate(PaymentState.WAITING_PAYMENT, "Waiting for the checkout payment\u2026"))
            // Cancellation ends the loop or the delay; the finally block still clears the key.
            while (scope.isActive) {
                // Only JsException is retried; any other exception ends the task, still clearing
                // the key.
                val step = try {
                    api.coinbaseStep(address)
                } catch (e: JsException) {
                    // A failed request is retried after 5 s, as the claim poller does.
                    delay(5000L)
                    continue
                }
                // An error object ends polling whatever else the step holds, and it is checked
                // before done.
                val error = step.jsonObjectOrNull("error")
                if (error != null) {
                    // Only a JSON true marks the error as terminal; anything else is an interruption.
                    val terminal = error["terminal"]?.toString() == "true"
                    tracker.updateStatus(id, PaymentUpdate(
                        if (terminal) PaymentState.FAILED else PaymentState.INTERRUPTED,
                        error.stringOrNull("message") ?: "Payment failed",
                        failed = terminal,
                    ))
                    return
                }
                // As with terminal, only a JSON true counts as done; a missing or false flag keeps
                // polling.
                if (step["done"]?.toString() == "true") {
                    tracker.updateStatus(id, PaymentUpdate(
                        PaymentState.DONE,
                        step.stringOrNull("message") ?: "Payment complete",
                        fundingTxHash = step.stringOrNull("txHash"),
                    ))
                    return
                }
                tracker.updateStatus(id, statusFor(step.stringOrNull("status"), step.stringOrNull("message"), step.stringOrNull("txHash")))
                // The core picks the next wait through nextPollMs, read as text, e.g. "1500" waits
                // 1.5 s; an unreadable value waits 5 s.
                delay(step.longOrNull("nextPollMs") ?: 5000L)
            }
        } finally {
            // Runs on every exit, including both returns, cancellation and exceptions, so the key
            // does not stay pending.
            pending.update { it - key }
        }
    }

    /** Temporary wallet status (created, funding, submitted) as a payment status. */
    private fun statusFor(status: String?, message: String?, txHash: String?): PaymentUpdate = when (status) {
        "funding" -> PaymentUpdate(PaymentState.PAYMENT_HELD, message ?: "Funds arriving in the temporary wallet\u2026", txHash)
        "submitted" -> PaymentUpdate(PaymentState.DELIVERING, message ?: "Payment submitted. Waiting for confirmation\u2026", txHash)
        else -> PaymentUpdate(PaymentState.WAITING_PAYMENT, message ?: "Waiting for the checkout payment\u2026", txHash)
    }
}
