// Stand-in: Compose foundation's LegacyTextFieldState (the text-field state that QuoteRefreshLambda label 1 and LambdaHandler case 27 use; not the view model's QuoteState).
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldStateRef(
    /** the offset mapping of the visual transformation */
    val rateSource: RateSource,
    /** onValueChange */
    val onChange: (Any?) -> Any?,
) {
    private val valueState: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())

    var hasFocus: Boolean = false

    /** the layout result proxy, null until laid out */
    @JvmField
    var layoutResult: TextLayoutResultProxyRef? = null

    /** the last selection published */
    var lastAmount: Amount? = null

    /** the current text-field value */
    fun value(): TextFieldValue = valueState.value

    fun current(): State<TextFieldValue> = valueState

    companion object {
        /** The value with its selection set to the packed (start, end) pair. */
        @JvmStatic
        fun withAmount(value: TextFieldValue, packed: Long): TextFieldValue =
            value.copy(selection = TextRange((packed shr 32).toInt(), (packed and 0xffffffffL).toInt()))
    }
}
