// Stands in for a camera device: CameraX's image reader proxy, its image-available listener, and the frames the
// camera delivers (an android.media.Image made from the bytes given).
package androidx.camera.core.impl

import android.graphics.ImageFormat
import android.media.Image
import cameracore.AnalysisImage
import cameracore.ImageInfo
import java.nio.ByteBuffer

interface OnImageAvailableListener {
    fun a(reader: ImageReaderProxy)
}

interface ImageReaderProxy {
    fun acquireLatestImage(): AnalysisImage?
}

/** The camera's reader: hands out the latest frame delivered; one not taken before the next arrives is closed. */
class CameraImageReader : ImageReaderProxy {
    private var latest: CameraFrame? = null
    private var isClosed = false

    @Synchronized
    fun deliver(frame: CameraFrame) {
        latest?.close()
        latest = frame
    }

    @Synchronized
    override fun acquireLatestImage(): AnalysisImage? {
        check(!isClosed) { "The reader is closed" }
        return latest.also { latest = null }
    }

    /** Closing the reader closes the frame still waiting; a later acquire throws. */
    @Synchronized
    fun close() {
        isClosed = true
        latest?.close()
        latest = null
    }
}

/** A frame in JPEG or YUV_420_888 of the given size and rotation, each plane over the bytes given. */
class CameraFrame(format: Int, width: Int, height: Int, rotationDegrees: Int, vararg planes: ByteArray) : AnalysisImage {
    var isClosed = false
        private set

    override val imageInfo = object : ImageInfo {
        override fun getRotationDegrees() = rotationDegrees
    }

    /**
     * In this stub the Image reports a fixed timestamp of 0 and its close() does nothing. An
     * android.media.Image from a real reader reports its capture time and releases its buffers on
     * close.
     */
    private val image = object : Image() {
        // A JPEG plane has no strides; YUV planes are packed, the chroma planes at half the width.
        private val imagePlanes = Array<Plane>(planes.size) { index ->
            object : Plane() {
                private val buffer = ByteBuffer.wrap(planes[index])
                override fun getRowStride() = if (format == ImageFormat.JPEG) 0 else if (index == 0) width else (width + 1) / 2
                override fun getPixelStride() = if (format == ImageFormat.JPEG) 0 else 1
                override fun getBuffer() = buffer
            }
        }

        override fun getFormat() = format
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = imagePlanes
        override fun close() {}
    }

    override fun getImage(): Image = image

    override fun close() {
        isClosed = true
    }
}
