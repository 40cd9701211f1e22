/*
 * Maps integer keys to bitmap format handlers; there is no handler for key 2, and any missing key
 * returns null.
 */
package formatregistry

import android.graphics.Bitmap.CompressFormat
import formats.BitmapFormatHandler

object FormatRegistry {
    val handlers = mapOf(
        0 to BitmapFormatHandler(CompressFormat.JPEG),
        1 to BitmapFormatHandler(CompressFormat.PNG),
        3 to BitmapFormatHandler(CompressFormat.WEBP_LOSSY),
    )
}
