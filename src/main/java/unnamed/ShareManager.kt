package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** Reads codes from shared content. */
object ShareManager {
    /**
     * Text of the QR code in the image at uri, or null when none is found (or the image cannot be
     * read). The image is opened through the ContentResolver and decoded to ARGB pixels; ZXing
     * reads the QR code from their luminance with the hybrid binarizer, trying harder.
     */
    fun qrCodeFrom(context: Context, uri: Uri): String? {
        // A stream that cannot be opened (null) or an image that cannot be decoded (null bitmap)
        // both return null here, before any pixels are read.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: return null
        val width = bitmap.width
        val height = bitmap.height
        // One ARGB int per pixel, rows packed at stride width, so a 360×360 image fills 129,600
        // ints.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Recycled as soon as its pixels are copied, because only the array is read after this.
        bitmap.recycle()
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        val hints = mapOf(
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        )
        // Only these three "no readable QR code" outcomes become null; any other exception reaches
        // the caller.
        return try {
            QRCodeReader().decode(image, hints).text
        } catch (e: NotFoundException) {
            null
        } catch (e: ChecksumException) {
            null
        } catch (e: FormatException) {
            null
        }
    }
}
