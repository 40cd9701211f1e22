/*
 * Wraps either a Bitmap or a media Image, with its size and rotation. The bitmap form takes the
 * bitmap's own size and rotation 0, while the media form takes both from the caller, so exactly
 * one of bitmap and mediaImage is non-null. Companion helpers check a rotation and log timing and
 * size.
 */
package inputimage

import android.graphics.Bitmap
import android.media.Image
import android.os.SystemClock
import android.util.Log

class InputImage private constructor(
    val bitmap: Bitmap?,
    val mediaImage: Image?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int
) {
    constructor(bitmap: Bitmap) : this(bitmap, null, bitmap.width, bitmap.height, 0)

    constructor(image: Image, width: Int, height: Int, rotationDegrees: Int) :
        this(null, image, width, height, rotationDegrees)

    companion object {
        // Accepts only 0, 90, 180 and 270: 45 fails the multiple-of-90 test, while 360 and -90
        // fall outside the range.
        fun checkRotation(degrees: Int) =
            require(degrees in 0..270 && degrees % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }

        // startElapsedMs must come from SystemClock.elapsedRealtime, because the duration is
        // measured on that clock.
        fun logImageSize(format: Int, source: Int, startElapsedMs: Long, height: Int, width: Int, sizeBytes: Int, rotation: Int) {
            Log.d(
                "InputImage",
                "format=$format source=$source ${width}x$height bytes=$sizeBytes rotation=$rotation " +
                    "took ${SystemClock.elapsedRealtime() - startElapsedMs} ms"
            )
        }
    }
}
