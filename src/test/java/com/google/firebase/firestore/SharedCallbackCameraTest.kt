/*
 * Checks SharedCallback's camera-side behaviours. Readers are fed through its a method for the
 * ZSL, counting and capture-node targets, and frames go through analyze into a barcode scanner.
 * Torch, pre-capture and session targets go through apply, which returns futures completed by
 * later capture results. The idle helper advances the main looper so that posted scanner work and
 * scan delays play out under test control.
 */
package com.google.firebase.firestore

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.CaptureResult.*
import android.os.Looper
import androidx.camera.core.impl.CameraFrame
import androidx.camera.core.impl.CameraImageReader
import cameracore.AnalysisImage
import cameracore.CaptureSession
import cameracore.CountingImageReader
import camerainterop.CameraControl
import camerainterop.PreCaptureTask
import camerainterop.TorchTask
import camerainterop.ZslControl
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import detection.DetectorImpl
import futures.FutureChain
import imagecapture.CaptureNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.TotalCaptureResultBuilder
import scanmodes.ScanMode
import scanner.CameraScanner

/**
 * Advances the main looper by ms and runs everything due by then; with the default 0, only work
 * already due runs.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class SharedCallbackCameraTest {
    // Square frame whose luma plane is all zero unless one is passed in.
    private fun frame(size: Int = 4, luma: ByteArray = ByteArray(size * size)) = CameraFrame(35, size, size, 90, luma)

    @Test
    fun zslListenerQueuesLatestImageAndSurvivesFailure() {
        val zsl = ZslControl()
        val reader = CameraImageReader()
        val frames = List(4) { frame() }
        // Each call takes the reader's latest image into the ZSL ring buffer.
        for (f in frames) SharedCallback(zsl, 0).a(reader.apply { deliver(f) })
        reader.close()
        // Reading from a closed reader fails inside the listener without throwing, and the buffer
        // keeps what it held.
        SharedCallback(zsl, 0).a(reader)
        // Of the four frames, the buffer keeps the last three; the first was pushed out and
        // closed.
        assertEquals(frames.drop(1), zsl.imageRingBuffer.images.toList())
        assertTrue(frames[0].isClosed)
    }

    @Test
    fun countingReaderCountsThenDelivers() {
        val got = ArrayList<AnalysisImage>()
        val counting = CountingImageReader { got.add(it) }
        val reader = CameraImageReader()
        val frames = List(2) { frame() }
        for (f in frames) SharedCallback(counting, 1).a(reader.apply { deliver(f) })
        // Both frames are counted and passed on in arrival order.
        assertEquals(2, counting.imageCount)
        assertEquals(frames, got)
    }

    @Test
    fun captureNodeClosesStrayImageAndNeedsPendingRequest() {
        val node = CaptureNode().apply { pendingRequest = "request" }
        val reader = CameraImageReader()
        val frame = frame()
        SharedCallback(node, 2).a(reader.apply { deliver(frame) })
        SharedCallback(node, 2).a(reader)
        // After the node has handled the reader, the delivered frame ends up closed.
        assertTrue(frame.isClosed)
        reader.close()
        // A closed reader is tolerated while a request is pending. Without a pending request, the
        // node throws NullPointerException.
        SharedCallback(node, 2).a(reader)
        node.pendingRequest = null
        assertThrows(NullPointerException::class.java) { SharedCallback(node, 2).a(reader) }
    }

    @Test
    fun analyzeRunsDetectorOncePerScanDelay() {
        val code = QRCodeWriter().encode("code", BarcodeFormat.QR_CODE, 100, 100)
        // Maps each QR module to a luma byte, 0 when dark and -1 (0xFF) when light, with column it
        // % 100 and row it / 100.
        val luma = ByteArray(100 * 100) { if (code[it % 100, it / 100]) 0 else -1 }
        val results = ArrayList<Any>()
        val errors = ArrayList<Exception>()
        // With a scan delay of 500 ms, the scanner stays busy that long after a frame and closes
        // frames that arrive meanwhile.
        val scanner = CameraScanner(ScanMode.NORMAL, DetectorImpl(), 500L, { codes, w, h -> results.add(listOf(codes, w, h)) }, { errors.add(it) })
        val first = frame(100, luma)
        val busy = frame(100, luma)
        SharedCallback(scanner, 0).analyze(first)
        // This frame arrives while the scanner is busy and is closed without a result.
        SharedCallback(scanner, 0).analyze(busy)
        idle()
        assertTrue(first.isClosed && busy.isClosed && scanner.isBusy)
        idle(500)
        assertFalse(scanner.isBusy)
        // An all-zero frame decodes nothing and reports an empty list with the frame size.
        SharedCallback(scanner, 0).analyze(frame(100))
        idle(500)
        // Eight bytes cannot fill a 100 by 100 frame, so the error callback fires instead of the
        // result callback.
        SharedCallback(scanner, 0).analyze(CameraFrame(35, 100, 100, 0, ByteArray(8)))
        idle()
        assertEquals(listOf(listOf(listOf("code"), 100, 100), listOf(emptyList<Any>(), 100, 100)), results)
        assertEquals(1, errors.size)
    }

    // Builds a capture result with one key plus the sensor timestamp that the timeout checks
    // compare.
    private fun result(key: CaptureResult.Key<*>, value: Any, timeNs: Long) = TotalCaptureResultBuilder.newBuilder()
        .set(key as CaptureResult.Key<Any>, value).set(SENSOR_TIMESTAMP, timeNs).build()

    @Test
    fun torchWaitsForFlashResult() {
        val control = CameraControl()
        // With the torch off there is nothing to wait for, so the future completes with null at
        // once.
        assertNull(SharedCallback(TorchTask(control), 0).apply(false)!!.get())
        val future = SharedCallback(TorchTask(control), 0).apply(true)!!
        // READY does not complete the future; only the FIRED result does, and that result becomes
        // the value.
        control.onCaptureResult(result(FLASH_STATE, FLASH_STATE_READY, 1))
        assertFalse(future.isDone)
        val fired = result(FLASH_STATE, FLASH_STATE_FIRED, 2)
        control.onCaptureResult(fired)
        assertSame(fired, future.get())
    }

    @Test
    fun preCaptureWaitsForExposureUntilTimeout() {
        val control = CameraControl()
        val timedOut = SharedCallback(PreCaptureTask(control), 1).apply(null)!!
        // A SEARCHING result whose timestamp is past checkTimeout ends the wait, and the future
        // completes with null.
        control.onCaptureResult(result(CONTROL_AE_STATE, CONTROL_AE_STATE_SEARCHING, 0))
        control.onCaptureResult(result(CONTROL_AE_STATE, CONTROL_AE_STATE_SEARCHING, PreCaptureTask.checkTimeout + 1))
        assertTrue(timedOut.isDone)
        assertNull(timedOut.get())
        val settled = SharedCallback(PreCaptureTask(control), 1).apply(null)!!
        val converged = result(CONTROL_AE_STATE, CONTROL_AE_STATE_CONVERGED, PreCaptureTask.checkTimeout + 2)
        // A CONVERGED exposure completes the future with that result.
        control.onCaptureResult(converged)
        assertSame(converged, settled.get())
    }

    @Test
    fun sessionHandsOnItsCloseFuture() {
        val closing = FutureChain()
        // Selector 2 returns the session's close future itself, not a copy or a wrapper.
        assertSame(closing, SharedCallback(CaptureSession { closing }, 2).apply(null))
    }
}
