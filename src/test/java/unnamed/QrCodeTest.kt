package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import today.anypay.app.MainActivity
import today.anypay.app.startApp

/** QR codes read from an image (QrImageDecoder) and from camera frames (QrScanner). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest : AppTestBase() {

    private val address = "ltc1qw508d6qejxtdg4y5r3zarvary0c5xw7kgmn4n9"
    private val paymentUri = "litecoin:$address?amount=0.25"

    @After
    fun stopScanning() {
        QrScanner.stop()
    }

    @Test
    fun imageWithCodeLeadsToItsRoutes() {
        val activity = startApp()
        val image = pngOf(bitmapOf(QRCodeWriter().encode(paymentUri, BarcodeFormat.QR_CODE, 360, 360)))
        val error = decodeImage(activity, image)

        assertNull(error)
        waitForRoutesTo(activity)
    }

    @Test
    fun cameraFrameWithCodeReachesRefreshFor() {
        val activity = startApp()
        var found: String? = null
        QrScanner.start(activity.viewModel) { text -> found = text }

        // A 640x480 grey frame with the code in the middle, as its luminance plane.
        val code = QRCodeWriter().encode(paymentUri, BarcodeFormat.QR_CODE, 300, 300)
        val width = 640
        val height = 480
        val frame = ByteArray(width * height) { 180.toByte() }
        for (y in 0 until code.height) for (x in 0 until code.width) {
            frame[(y + 90) * width + x + 170] = if (code[x, y]) 20 else 235.toByte()
        }
        assertTrue(CameraStandIn.deliverLuminance(frame, width, height))

        assertEquals(paymentUri, found)
        assertTrue("one code ends the scan", !CameraStandIn.isBound())
        waitForRoutesTo(activity)
    }

    /** Reads the image as the scanner screen does; returns the error message it shows, if any. */
    private fun decodeImage(activity: MainActivity, image: Uri): String? {
        val screen = mutableIntStateOf(1)
        val loading = mutableStateOf(true)
        val error = mutableStateOf<String?>(null)
        QrScanner.readImage(activity.viewModel, activity, image, screen, loading, error)
        waitUntil({ !loading.value }, 30_000)
        if (error.value == null) assertEquals(0, screen.intValue)
        return error.value
    }

    /** The view model's route tiles become the routes to the code's address. */
    private fun waitForRoutesTo(activity: MainActivity) {
        val vm = activity.viewModel
        waitUntil({ vm.tiles.value.isNotEmpty() || vm.error.value != null }, 30_000)
        assertNull(vm.error.value)
        for (tile in vm.tiles.value) {
            tile as JsonObject
            assertEquals(address, tile["address"]?.jsonPrimitive?.content)
            assertEquals("LTC", tile["currency"]?.jsonPrimitive?.content)
        }
    }

    private fun bitmapOf(matrix: BitMatrix): Bitmap {
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }
}
