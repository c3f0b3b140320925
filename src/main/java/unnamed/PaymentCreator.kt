/*
 * Runs one payment attempt through the view model: show loading, start the payment, store the swap
 * by its id, then show success. On a JsException it marks any request's wallet unfunded, shows the
 * error, and reloads if the message says too old.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PaymentCreator(
    private val viewModel: SwapViewModel,
    private val showProgress: Boolean,
    private val merchantId: String,
    private val amount: String,
    private val currency: String,
    private val description: String,
    private val reference: String?,
    private val request: SwapRequest?
) {

    suspend fun create() {
        val errorPolicy = viewModel.errorState.value
            // More than 12 recorded errors, for example 13, resets the view model and skips the
            // payment.
            if (errorPolicy != null && errorPolicy.count > 12L) {
                viewModel.reset()
                return
            }

        viewModel.setScreen(LoadingScreen("Creating the payment…"), showProgress)

        try {
            val result = viewModel.core.startPayment(merchantId, amount, currency, description)
            val instruction = viewModel.buildSwapResult(result, merchantId, amount, currency, description, reference)
            val content = SwapResult.withRequest(instruction, request)
            val id = content.id
            // Only swaps built from a request start a claim on that request's wallet.
            if (request != null) {
                viewModel.tracker.startClaim(request.walletId, id)
            }

            // Adding to the map replaces any earlier swap with the same id.
            val statusMap = viewModel.swaps.value + (id to content)
            viewModel.swaps.value = statusMap

            viewModel.setScreen(SuccessScreen(content), true)
        } catch (throwable: JsException) {
            if (request != null) {
                // Failures of this call are ignored
                runCatching { viewModel.core.updateTempWallet(request!!.walletId, "unfunded") }
            }
            val msg = throwable.message ?: "Payment failed"
            // Case is ignored, so "Too old" also counts.
            val stale = msg.contains("too old", ignoreCase = true)
            viewModel.setScreen(ErrorScreen(msg, stale), true)

            if (stale) {
                viewModel.viewModelScope.launch { viewModel.load(stale) }
            }
        }
    }
}
