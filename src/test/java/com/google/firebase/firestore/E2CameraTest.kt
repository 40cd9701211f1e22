package com.google.firebase.firestore

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.CaptureResult.*
import android.media.Image
import android.os.Looper
import androidx.camera.core.impl.q0_2
import cameracore.AnalysisImage
import cameracore.CaptureSession
import cameracore.CountingImageReader
import cameracore.ImageInfo
import camerainterop.CameraControl
import camerainterop.PreCaptureTask
import camerainterop.TorchTask
import camerainterop.ZslControl
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import detection.DetectorImpl
import futures.FutureChain
import imagecapture.CaptureNode
import inputimage.InputImage
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.TotalCaptureResultBuilder
import scanmodes.ScanMode
import scanner.CameraScanner

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class E2CameraTest {
    class Frame(private val media: Image? = null) : AnalysisImage {
        var closed = false
        override val imageInfo = object : ImageInfo { override fun getRotationDegrees() = 90 }
        override fun getImage() = media
        override fun close() { closed = true }
    }

    private fun reader(image: AnalysisImage?, fail: Boolean = false) = object : q0_2 {
        override fun acquireLatestImage() = if (fail) throw IllegalStateException("closed") else image
    }

    @Test
    fun zslListenerQueuesLatestImageAndSurvivesFailure() {
        val zsl = ZslControl()
        val frames = List(4) { Frame() }
        for (f in frames) e_2(zsl, 0).a(reader(f))
        e_2(zsl, 0).a(reader(null, fail = true))
        assertEquals(frames.drop(1), zsl.imageRingBuffer.images.toList())
        assertTrue(frames[0].closed)
    }

    @Test
    fun countingReaderCountsThenDelivers() {
        val got = ArrayList<AnalysisImage>()
        val counting = CountingImageReader { got.add(it) }
        val frame = Frame()
        e_2(counting, 1).a(reader(frame))
        assertEquals(1, counting.imageCount)
        assertEquals(listOf(frame), got)
    }

    @Test
    fun captureNodeClosesStrayImageAndNeedsPendingRequest() {
        val node = CaptureNode().apply { pendingRequest = "request" }
        val frame = Frame()
        e_2(node, 2).a(reader(frame))
        e_2(node, 2).a(reader(null))
        e_2(node, 2).a(reader(null, fail = true))
        assertTrue(frame.closed)
        node.pendingRequest = null
        assertThrows(NullPointerException::class.java) { e_2(node, 2).a(reader(null)) }
    }

    @Test
    fun analyzeRunsDetectorOncePerScanDelay() {
        val media = object : Image() {
            val plane = object : Plane() {
                override fun getRowStride() = 4
                override fun getPixelStride() = 1
                override fun getBuffer() = ByteBuffer.allocate(16)
            }
            override fun getFormat() = 35
            override fun getWidth() = 4
            override fun getHeight() = 4
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf<Plane>(plane)
            override fun close() {}
        }
        val seen = ArrayList<InputImage>()
        val results = ArrayList<Any>()
        val detector = object : DetectorImpl() {
            override fun process(image: InputImage): Task<Any?> = Tasks.forResult(listOf("code").also { seen.add(image) })
        }
        val scanner = CameraScanner(ScanMode.NORMAL, detector, 500L, { codes, w, h -> results.add(listOf(codes, w, h)) }, {})
        val first = Frame(media)
        val busy = Frame(media)
        e_2(scanner, 0).analyze(first)
        e_2(scanner, 0).analyze(busy)
        idle()
        assertEquals(90, seen.single().rotationDegrees)
        assertEquals(listOf(listOf(listOf("code"), 4, 4)), results)
        assertTrue(first.closed && busy.closed && scanner.isBusy)
        idle(500)
        assertFalse(scanner.isBusy)
    }

    private fun result(key: CaptureResult.Key<*>, value: Any, timeNs: Long) = TotalCaptureResultBuilder.newBuilder()
        .set(key as CaptureResult.Key<Any>, value).set(SENSOR_TIMESTAMP, timeNs).build()

    @Test
    fun torchWaitsForFlashResult() {
        val control = CameraControl()
        assertNull(e_2(TorchTask(control), 0).apply(false)!!.get())
        val future = e_2(TorchTask(control), 0).apply(true)!!
        control.onCaptureResult(result(FLASH_STATE, FLASH_STATE_READY, 1))
        assertFalse(future.isDone)
        val fired = result(FLASH_STATE, FLASH_STATE_FIRED, 2)
        control.onCaptureResult(fired)
        assertSame(fired, future.get())
    }

    @Test
    fun preCaptureWaitsForExposureUntilTimeout() {
        val control = CameraControl()
        val timedOut = e_2(PreCaptureTask(control), 1).apply(null)!!
        control.onCaptureResult(result(CONTROL_AE_STATE, CONTROL_AE_STATE_SEARCHING, 0))
        control.onCaptureResult(result(CONTROL_AE_STATE, CONTROL_AE_STATE_SEARCHING, PreCaptureTask.checkTimeout + 1))
        assertTrue(timedOut.isDone)
        assertNull(timedOut.get())
        val settled = e_2(PreCaptureTask(control), 1).apply(null)!!
        val converged = result(CONTROL_AE_STATE, CONTROL_AE_STATE_CONVERGED, PreCaptureTask.checkTimeout + 2)
        control.onCaptureResult(converged)
        assertSame(converged, settled.get())
    }

    @Test
    fun sessionHandsOnItsCloseFuture() {
        val closing = FutureChain()
        assertSame(closing, e_2(CaptureSession { closing }, 2).apply(null))
    }
}
