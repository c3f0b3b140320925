package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Entry points of the scanner screen. Camera: after "Allow camera" is granted, [start] creates the
 * QR analyzer (TaggedHolder kind 12) with a consumer that hands the decoded text to
 * [SwapViewModel.refreshFor], and binds it to the camera; the first code read ends the scan (the
 * analyzer is unbound), as the image path ends after one decode. Image: [readImage] runs
 * [QrImageDecoder] for a picked image in the view model's scope.
 */
object QrScanner {

    /**
     * Starts scanning: a code read is handed to viewModel.refreshFor, then scanning stops and
     * onFound (e.g. the screen leaving the scanner) runs with the text.
     */
    @JvmStatic
    fun start(viewModel: SwapViewModel, onFound: (String) -> Unit): TaggedHolder {
        // The consumer must unbind its own analyzer, which is built from the consumer; lateinit
        // breaks that cycle and is set before the analyzer is bound.
        lateinit var analyzer: TaggedHolder
        val consumer: (Any?) -> Unit = { text ->
            // Blank text is not a code; keep scanning.
            if (text is String && text.isNotBlank()) {
                // Unbound before the text is handed on, so the first code read ends the scan.
                CameraStandIn.unbind(analyzer)
                viewModel.refreshFor(text)
                onFound(text)
            }
        }
        analyzer = TaggedHolder(consumer)
        CameraStandIn.bind(analyzer)
        return analyzer
    }

    /** Stops scanning (the screen leaves the scanner or the permission is gone). */
    @JvmStatic
    fun stop() {
        // Unbinds everything bound, not only the analyzer from the last start.
        CameraStandIn.unbindAll()
    }

    /**
     * Reads the QR code of a picked image: QrImageDecoder clears loading, then shows the code's routes
     * (screen set to 0, viewModel.refreshFor) or sets errorMessage to its "No readable QR code ..." text.
     */
    @JvmStatic
    fun readImage(
        viewModel: SwapViewModel,
        context: Context,
        imageUri: Uri,
        screen: MutableIntState,
        loading: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
    ): Job = viewModel.viewModelScope.launch {
        // Launched in viewModelScope, so the decode is cancelled when the view model is cleared.
        QrImageDecoder(screen, viewModel, context, imageUri, loading, errorMessage).decode()
    }
}
