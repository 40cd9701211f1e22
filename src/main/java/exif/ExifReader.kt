/*
 * Reads the stream's EXIF orientation as clockwise degrees: codes 6, 3 and 8 give 90, 180 and 270,
 * and a missing tag reads as 1, giving 0.
 */
package exif

import android.media.ExifInterface
import java.io.InputStream

class ExifReader(private val input: InputStream) {
    fun getRotationDegrees() = when (ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
        6 -> 90
        3 -> 180
        8 -> 270
        else -> 0
    }
}
