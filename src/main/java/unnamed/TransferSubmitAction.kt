package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// The fixed-chain form's Continue: starts the payment of the typed amount to the given chain, address and network.
class TransferSubmitAction(
    private val viewModel: SwapViewModel,
    private val chainName: String,
    private val networkLabel: String?,
    private val addressLabel: String?,
    titleLabel: String?,
    private val amount: MutableState<Any?>,
    kind: Byte,
) : Producer {
    override fun create(): Any {
        val value = amount.value as String? ?: return Unit
        // The address label is the address paid to, and without it nothing starts. A null network
        // label is sent as "", and titleLabel and kind are not used.
        val address = addressLabel ?: return Unit
        viewModel.viewModelScope.launch {
            PaymentCreator(viewModel, true, chainName, address, value, networkLabel ?: "", null, null).create()
        }
        return Unit
    }
}
