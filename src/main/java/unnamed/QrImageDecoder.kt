/*
 * Reads a QR code from a picked image off the main thread, then either shows an error message or
 * hands the decoded text to the view model.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QrImageDecoder(
    private val callback: MutableIntState,
    private val viewModel: SwapViewModel,
    private val context: Context,
    private val imageUri: Uri,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>
) {

    suspend fun decode() {
        // Any exception from decoding is logged and treated the same as no result.
        val decoded = runCatching { withContext(Dispatchers.IO) { ShareManager.qrCodeFrom(context, imageUri) } }
            .onFailure { Log.e("AnyPayQr", "Image loading threw", it) }
            .getOrNull()
        // The loading flag is cleared whichever way decoding went.
        loading.value = false
        // Blank text counts as unreadable.
        if (decoded.isNullOrBlank()) {
            errorMessage.value = "No readable QR code was found in that image. Try a clearer or uncropped image."
        } else {
            callback.intValue = 0
            viewModel.refreshFor(decoded)
        }
    }
}
