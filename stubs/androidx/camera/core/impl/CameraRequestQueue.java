// Stands in for the camera's request queue of androidx.camera: runs what is submitted at once.
package androidx.camera.core.impl;

public final class CameraRequestQueue {
    public void b(Runnable task) {
        task.run();
    }
}
