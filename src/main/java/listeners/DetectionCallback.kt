/*
 * result must be a List, or the cast throws.
 */
package listeners

import android.media.Image
import cameracore.AnalysisImage
import scanner.CameraScanner

/** Success path of a detection: the barcodes and the frame size go to the scanner, then the frame is closed. */
class DetectionCallback(
    private val scanner: CameraScanner,
    private val image: AnalysisImage,
    private val mediaImage: Image,
    kind: Int
) {
    fun onSuccess(result: Any?) {
        scanner.onResult(result as List<*>, mediaImage.width, mediaImage.height)
        // The image is closed last, so the frame size is read from mediaImage while the frame is
        // still open.
        image.close()
    }
}
