// Stands in for CameraX's image reader proxy (a camera device) and its image-available listener.
package androidx.camera.core.impl

import cameracore.AnalysisImage

interface p0_2 {
    fun a(reader: q0_2)
}

interface q0_2 {
    fun acquireLatestImage(): AnalysisImage?
}
