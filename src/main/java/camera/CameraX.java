/*
 * A camera entry point that starts initialization when it is constructed and returns the
 * initialization future as its close future.
 */
package camera;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CameraX implements cameracore.CaptureSession {
    public final Executor cameraExecutor;
    /**
     * Filled in by initialization, and null until initialization succeeds.
     */
    public String[] cameraIds;
    private final concurrent.Completer initFuture = new concurrent.Completer();

    public CameraX(Context context, Executor cameraExecutor) {
        this.cameraExecutor = cameraExecutor;
        new app.callbacks.SwitchCallback(2, this, context).getTaskName(initFuture);
    }

    @Override
    public futureresults.FutureResult getCloseFuture() {
        return initFuture;
    }
}
