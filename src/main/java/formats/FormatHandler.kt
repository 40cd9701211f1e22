/*
 * Re-encodes image bytes. A handler decodes with the given sample size, shrinks the image toward
 * the minimum size, rotates it and compresses it to its format; for JPEG it can splice the
 * source's EXIF segment back in, right after the start marker.
 */
package formats

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

interface FormatHandler {
    fun compress(context: Context, bytes: ByteArray, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotation: Int, keepExif: Boolean, inSampleSize: Int)
}

class BitmapFormatHandler(private val format: Bitmap.CompressFormat) : FormatHandler {
    /** Scales the image down to fit the minimum bounds, rotates it and encodes it; a JPEG keeps the source EXIF on request. */
    override fun compress(context: Context, bytes: ByteArray, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotation: Int, keepExif: Boolean, inSampleSize: Int) {
        val options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize
        val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) ?: throw IOException("Cannot decode the image")
        // The smaller ratio wins, so both sides stay at or above the minimum, and the floor of 1
        // means the image is never enlarged. For example, 4000x3000 with a minimum of 1000x1000
        // gives ratios 4 and 3, so the scale is 3 and the output is 1333x1000.
        val scale = maxOf(1f, minOf(source.width / minWidth.toFloat(), source.height / minHeight.toFloat()))
        val scaled = Bitmap.createScaledBitmap(source, (source.width / scale).toInt(), (source.height / scale).toInt(), true)
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        val rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
        val encoded = ByteArrayOutputStream()
        if (!rotated.compress(format, quality, encoded)) throw IOException("Cannot encode the image")
        val image = encoded.toByteArray()
        val exif = if (keepExif && format == Bitmap.CompressFormat.JPEG) exifSegment(bytes) else null
        if (exif == null) {
            out.write(image)
        } else {
            // The first two bytes are the JPEG start-of-image marker, so the EXIF segment goes
            // right after it and ahead of the encoder's own segments.
            out.write(image, 0, 2)
            out.write(exif)
            out.write(image, 2, image.size - 2)
        }
    }

    /** The APP1 (EXIF) segment of a JPEG, or null. */
    private fun exifSegment(jpeg: ByteArray): ByteArray? {
        // Starts after the two start-of-image bytes and walks the marker segments, stopping when a
        // byte is not 0xFF or fewer than four bytes remain.
        var offset = 2
        while (offset + 4 <= jpeg.size && jpeg[offset] == 0xFF.toByte()) {
            val marker = jpeg[offset + 1].toInt() and 0xFF
            // The big-endian length counts its own two bytes but not the marker, so the segment
            // ends at offset plus 2 plus length; FF E1 00 10 at offset 2 ends at 20.
            val end = offset + 2 + ((jpeg[offset + 2].toInt() and 0xFF) shl 8 or (jpeg[offset + 3].toInt() and 0xFF))
            // The copy includes the marker and is cut at the end of the array if the length runs
            // past it.
            if (marker == 0xE1) return jpeg.copyOfRange(offset, minOf(end, jpeg.size))
            // Start-of-scan ends the header segments, and image data follows it, so the search
            // stops here.
            if (marker == 0xDA) break
            offset = end
        }
        return null
    }
}
