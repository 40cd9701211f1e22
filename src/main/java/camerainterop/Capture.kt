/*
 * Capture helpers: a three-frame image ring buffer for zero-shutter-lag, tests on capture result
 * state, and a listener that waits for a result that passes. ResultListener is fed results one at
 * a time until it returns true. After that its future holds the matching result, or null on
 * timeout.
 */
package camerainterop

import android.hardware.camera2.CaptureResult
import buffers.ImageRingBuffer
import futures.FutureChain

/** Zero-shutter-lag control: keeps the latest frames for a capture. */
class ZslControl {
    val imageRingBuffer = ImageRingBuffer(3)
}

/** A test on a capture result: kind 1 the flash has fired, otherwise auto-exposure has settled. */
class ResultCheck(private val kind: Int) {
    fun check(result: CaptureResult): Boolean = if (kind == 1) {
        result.get(CaptureResult.FLASH_STATE) == CaptureResult.FLASH_STATE_FIRED
    } else {
        // A missing auto-exposure state matches none of the listed states, so the test fails.
        result.get(CaptureResult.CONTROL_AE_STATE) in listOf(
            CaptureResult.CONTROL_AE_STATE_CONVERGED,
            CaptureResult.CONTROL_AE_STATE_LOCKED,
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
        )
    }
}

/**
 * Completes [future] with the first capture result that passes [check], or with null once the
 * results' sensor time passes [timeLimitNs] (0 = no limit).
 */
class ResultListener(private val timeLimitNs: Long, private val check: ResultCheck) {
    val future = FutureChain()
    private var firstTimestampNs: Long? = null

    /** Returns true when the listener is done. */
    fun onCaptureResult(result: CaptureResult): Boolean {
        val timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP)
        // The first non-null timestamp becomes the baseline for the time limit.
        val first = firstTimestampNs ?: timestamp.also { firstTimestampNs = it }
        // The limit is tested before the check, so a result past the limit yields null even if it
        // would pass. For example, a limit of 5,000,000 ns with a first result at 1,000,000 ns
        // ends at a result at 7,000,000 ns. A missing timestamp skips the time test.
        if (timeLimitNs != 0L && first != null && timestamp != null && timestamp - first > timeLimitNs) {
            future.set(null)
            return true
        }
        // A failing result keeps the listener waiting for the next one.
        if (!check.check(result)) return false
        future.set(result)
        return true
    }
}
