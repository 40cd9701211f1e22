// Stands in for the barcode detection model: ZXing reads the barcodes in the frame.
package detection

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import inputimage.InputImage

open class DetectorImpl {
    /** Resolves with the text of each barcode found, an empty list when none; fails when the frame can't be read. */
    open fun process(image: InputImage): Task<Any?> = try {
        val bitmap = BinaryBitmap(HybridBinarizer(luminance(image)))
        val barcodes = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap)
        } catch (e: NotFoundException) {
            emptyArray<Result>()
        }
        Tasks.forResult<Any?>(barcodes.map { it.text })
    } catch (e: RuntimeException) {
        Tasks.forException<Any?>(e)
    }

    // A YUV frame is read from its luminance plane, a JPEG frame from its bitmap's pixels.
    private fun luminance(image: InputImage): LuminanceSource {
        val media = image.mediaImage
        if (media == null) {
            val bitmap = image.bitmap!!
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }
        val plane = media.planes[0]
        val luma = ByteArray(plane.buffer.remaining())
        plane.buffer.duplicate().get(luma)
        return PlanarYUVLuminanceSource(luma, plane.rowStride, luma.size / plane.rowStride, 0, 0, image.width, image.height, false)
    }
}
