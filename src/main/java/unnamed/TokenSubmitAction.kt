package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// The destination form's Continue: starts the payment of the typed amount in the picked token on the picked network.
class TokenSubmitAction(
    private val viewModel: SwapViewModel,
    private val token: MutableState<Any?>,
    private val amount: MutableState<Any?>,
    private val network: MutableState<Any?>,
    private val address: String,
) : Producer {
    override fun create(): Any {
        // If any of token, amount or network is null, nothing starts. Empty strings still start a
        // payment.
        val to = token.value as String? ?: return Unit
        val value = amount.value as String? ?: return Unit
        val chain = network.value as String? ?: return Unit
        // Runs in viewModelScope, so it is not tied to the composition and ends when the view
        // model is cleared.
        viewModel.viewModelScope.launch {
            PaymentCreator(viewModel, true, to, address, value, chain, null, null).create()
        }
        return Unit
    }
}
