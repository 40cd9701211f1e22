/*
 * Holds a bounded queue of analysis images.
 */
package buffers

import cameracore.AnalysisImage

interface ValueConsumer {
    fun accept(t: Any?)
}

/** Keeps the newest [capacity] images; the one pushed out is closed. */
class ImageRingBuffer(private val capacity: Int) {
    val images = ArrayDeque<AnalysisImage>()

    @Synchronized
    fun enqueue(image: AnalysisImage) {
        images.addLast(image)
        // For example, a fourth image added at capacity 3 closes the first one.
        if (images.size > capacity) images.removeFirst().close()
    }
}
