/*
 * Drives the claim polling as a suspend state machine: label records where to resume, and the job
 * and scope fields keep the loop's state across each suspension. Each pass sends the current job
 * to the bridge's claimStep, reads the reply, publishes a status and waits before the next pass; a
 * "job" in a reply replaces the request for later passes. The local step variable selects the
 * request, reply handling, or a fixed 5000 ms wait after a JsException. Once the loop starts,
 * leaving it normally or by an exception removes swapId from the host's pending set.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Polls the provider's claim step for a swap until it is done, fails or the scope
 * is no longer active, publishing every status change. The swap is removed from
 * the host's active swaps once polling ends.
 */
class SwapStatusPoller(
    val host: SwapTracker,
    val swapId: String,
    val kind: String,
    val destinationAddress: String?,
    val coinName: String?,
    val swapParams: JsonObject,
    val destination: String,
    val keys: JsonObject,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Request body for the next claimStep call; it is saved here before every suspension and
     * reloaded on resume.
     */
    var job: JsonObject? = null

    /**
     * Resume point: 0 start, 1 awaiting claimStep, 2 after the error retry delay, 3 after the poll
     * delay, 4 after monitorTrade; other values are rejected.
     */
    var label: Byte = 0

    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val poller = SwapStatusPoller(host, swapId, kind, destinationAddress, coinName, swapParams, destination, keys, completion as Continuation<Any?>)
        // The create argument becomes the scope whose isActive check ends polling.
        poller.scope = value
        return poller
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (this.create(scope as CoroutineScope?, completion as Continuation<*>) as SwapStatusPoller).invokeSuspend(Unit)

    override fun invokeSuspend(value: Any?): Any? {
        val activeSwaps = host.pending as MutableStateFlow<Set<String>>
        val scope = this.scope as CoroutineScope?
        val suspended = COROUTINE_SUSPENDED
        var job: JsonObject?
        var response: Any? = null
        // 0: request the next claim step, 1: handle its response, 2: wait before retrying
        var step = 0
        when (label.toInt()) {
            0 -> {
                ResultKt.throwOnFailure(value)
                // The first request carries the swap parameters, the destination and only the
                // secretKey and preimage from keys; the !! calls throw if either key is missing.
                job = buildJsonObject {
                    put("kind", kind)
                    put("swapId", swapId)
                    put("swap", swapParams)
                    put("keys", buildJsonObject {
                        put("secretKey", keys["secretKey"]!!)
                        put("preimage", keys["preimage"]!!)
                    })
                    put("destination", destination)
                }
                host.updateStatus(swapId, PaymentUpdate(PaymentState.WAITING_PAYMENT, "Waiting for your Lightning payment…"))
                step = 0
            }
            // A JsException from claimStep leads to the 5000 ms retry wait; any other failure
            // removes the swap from the pending set and is rethrown.
            1 -> {
                job = this.job
                try {
                    try {
                        ResultKt.throwOnFailure(value)
                        response = value
                        step = 1
                    } catch (e: JsException) {
                        step = 2
                    }
                } catch (e: Throwable) {
                    activeSwaps.update { it - swapId }
                    throw e
                }
            }
            // Both delays resume the same way: the next pass sends a request again.
            2, 3 -> {
                job = this.job
                try {
                    ResultKt.throwOnFailure(value)
                    step = 0
                } catch (e: Throwable) {
                    activeSwaps.update { it - swapId }
                    throw e
                }
            }
            4 -> {
                ResultKt.throwOnFailure(value)
                return Unit
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        var claimTxHash: String? = null
        var failed = false
        try {
            loop@ while (true) {
                when (step) {
                    0 -> {
                        // A cancelled scope ends the loop with no claim hash and without setting
                        // failed, so the code after the loop still runs.
                        if (!scope!!.isActive) {
                            claimTxHash = null
                            break@loop
                        }
                        try {
                            // Scope, job and label are stored before the call, so a suspended
                            // claimStep can resume in the label 1 branch with the same state.
                            this.scope = scope
                            this.job = job
                            this.label = 1
                            response = (suspend { (host.api as ServiceBridge).claimStep(job!!) }).startCoroutineUninterceptedOrReturn(this)
                            if (response == suspended) {
                                return suspended
                            }
                            step = 1
                        } catch (e: JsException) {
                            step = 2
                        }
                    }
                    1 -> {
                        val currentStep = response as JsonObject
                        val error = currentStep.jsonObjectOrNull("error")
                        if (error != null) {
                            // Only an unquoted JSON true matches, because a JSON string prints
                            // with its quotes.
                            val terminal = error["terminal"]?.toString() == "true"
                            val message = error.stringOrNull("message") ?: "Swap failed"
                            host.updateStatus(
                                swapId, PaymentUpdate(
                                    if (terminal) PaymentState.FAILED else PaymentState.INTERRUPTED,
                                    message,
                                    failed = terminal
                                )
                            )
                            // Non-terminal errors also end polling here; they are published as
                            // INTERRUPTED instead of FAILED.
                            failed = true
                            break@loop
                        }

                        // Event messages are collected but not used further.
                        val events = currentStep["events"]?.jsonArray?.map { it.jsonObject.stringOrNull("msg") ?: "" }
                        val done = currentStep["done"]?.toString() == "true"
                        if (!done) {
                            val status = SwapTracker.mapStatusToUi(currentStep.stringOrNull("providerStatus"), kind)
                            host.updateStatus(swapId, status)
                            // A reply without a job keeps the previous request for the next pass.
                            val nextJob = currentStep.jsonObjectOrNull("job")
                            if (nextJob != null) {
                                job = nextJob
                            }
                            // The wait comes from nextPollMs when it prints as a plain integer,
                            // for example 2000 gives 2000 ms; a missing or quoted value falls back
                            // to 5000 ms.
                            val nextPollMs = currentStep["nextPollMs"]?.toString()?.toLongOrNull() ?: 5000L
                            this.scope = scope
                            this.job = job
                            this.label = 3
                            if (DelayKt.delay(nextPollMs, this) == suspended) {
                                return suspended
                            }
                            step = 0
                            continue@loop
                        }
                        claimTxHash = currentStep.stringOrNull("claimTxHash")
                        break@loop
                    }
                    else -> {
                        // Step 2, reached after a JsException, always waits a fixed 5000 ms before
                        // the next request.
                        this.scope = scope
                        this.job = job
                        this.label = 2
                        if (DelayKt.delay(5000L, this) == suspended) {
                            return suspended
                        }
                        step = 0
                    }
                }
            }
        } catch (e: Throwable) {
            activeSwaps.update { it - swapId }
            throw e
        }

        // The swap is removed before any final status is sent, on failure as well as success.
        activeSwaps.update { it - swapId }
        if (failed) {
            return Unit
        }

        // Any kind other than direct that has a destination address goes on to DELIVERING, with
        // the claim hash as fundingTxHash, and then waits in monitorTrade.
        if (kind != "direct" && destinationAddress != null) {
            host.updateStatus(
                swapId, PaymentUpdate(
                    PaymentState.DELIVERING,
                    "USDT sent to the exchange. Waiting for it to send ${coinName ?: "the coins"}…",
                    fundingTxHash = claimTxHash
                )
            )
            // None of the loop state is needed after monitorTrade, so scope and job are cleared
            // before this last suspension.
            this.scope = null
            this.job = null
            this.label = 4
            if ((suspend { host.monitorTrade(swapId, destinationAddress, coinName, claimTxHash) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                return suspended
            }
            return Unit
        }
        // Direct swaps, and those without a destination address, finish as DONE with the claim
        // hash, which is null if the scope was cancelled.
        host.updateStatus(
            swapId, PaymentUpdate(
                PaymentState.DONE, "Delivered", fundingTxHash = claimTxHash
            )
        )
        return Unit
    }
}
