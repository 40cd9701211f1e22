// Stands in for the camera device's control and its capture tasks: the device's capture results are handed to onCaptureResult.
package camerainterop

import android.hardware.camera2.CaptureResult
import java.util.concurrent.CopyOnWriteArrayList

class CameraControl {
    private val listeners = CopyOnWriteArrayList<ResultListener>()

    fun addCaptureResultListener(listener: ResultListener) {
        listeners.add(listener)
    }

    fun onCaptureResult(result: CaptureResult) {
        for (listener in listeners) if (listener.onCaptureResult(result)) listeners.remove(listener)
    }
}

class TorchTask(val control: CameraControl)

class PreCaptureTask(val control: CameraControl) {
    companion object {
        const val checkTimeout = 1_000_000_000L
    }
}
