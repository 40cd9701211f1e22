/*
 * Holds scanner settings and callbacks; isBusy starts false and is set back to false by
 * DelayedRunnable.
 */
package scanner

import detection.DetectorImpl
import scanmodes.ScanMode

/** Scanner state; [onResult] gets the barcodes with the frame's width and height. */
class CameraScanner(
    val scanMode: ScanMode,
    var detector: DetectorImpl?,
    val scanDelay: Long,
    val onResult: (List<*>, Int, Int) -> Unit,
    val onError: (Exception) -> Unit
) {
    var isBusy = false
}
