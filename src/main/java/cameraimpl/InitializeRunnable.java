/*
 * Reads the camera id list into a CameraX and completes the completer, retrying on the executor
 * when the camera service fails. Each retry is a new runnable with the same start time and an
 * attempt number one higher.
 */
package cameraimpl;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import java.util.concurrent.Executor;

public final class InitializeRunnable implements Runnable {
    private final camera.CameraX cameraX;
    private final Context context;
    private final Executor executor;
    private final concurrent.Completer completer;
    /**
     * The elapsed-realtime time of the first attempt, shared by all retries so the deadline never
     * restarts.
     */
    private final long startTimeMs;
    private final int attempt;

    public InitializeRunnable(camera.CameraX cameraX, Context context, Executor executor,
            concurrent.Completer completer, long startTimeMs, int attempt) {
        this.cameraX = cameraX;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startTimeMs = startTimeMs;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        try {
            cameraX.cameraIds = context.getSystemService(CameraManager.class).getCameraIdList();
            completer.set(null);
        } catch (CameraAccessException | RuntimeException e) {
            // Retries go on while the attempt number is below 3 and under 2.5 seconds have passed.
            // For example, a failure on attempt 2 at 800 ms retries as attempt 3, and a failure on
            // attempt 3 completes the completer with the exception.
            if (attempt < 3 && SystemClock.elapsedRealtime() - startTimeMs < 2500) {
                executor.execute(new InitializeRunnable(cameraX, context, executor, completer, startTimeMs, attempt + 1));
            } else {
                completer.setException(e);
            }
        }
    }
}
