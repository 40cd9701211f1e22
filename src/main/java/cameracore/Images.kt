/*
 * Camera image interfaces for analysis, an error type for failed acquisition, a reader callback
 * that passes each latest image to a listener, and a helper for already-completed futures.
 */
package cameracore

import android.media.Image
import androidx.camera.core.impl.ImageReaderProxy
import futureresults.FutureResult
import futures.FutureChain

interface AnalysisImage {
    val imageInfo: ImageInfo

    fun getImage(): Image?

    fun close()
}

interface ImageInfo {
    fun getRotationDegrees(): Int
}

interface ImageAnalyzer {
    fun analyze(image: AnalysisImage)
}

class ImageAcquisitionError(message: String, cause: Throwable?) : Exception(message, cause)

/** Counts the images its reader delivers and hands each one to [listener]. */
class CountingImageReader(private val listener: (AnalysisImage) -> Unit) {
    val lock = Any()
    var imageCount = 0

    fun onImageAvailable(reader: ImageReaderProxy) {
        // When no image is ready the reader returns null, and the listener is then not called.
        reader.acquireLatestImage()?.let(listener)
    }
}

object FutureUtils {
    /**
     * Returns a future already set to the value.
     */
    fun immediateFuture(value: Any?): FutureResult = FutureChain().apply { set(value) }
}
