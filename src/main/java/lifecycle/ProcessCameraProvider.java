/*
 * Starts with a shutdown future already completed with null, so waiting on it before any shutdown
 * returns at once.
 */
package lifecycle;

public final class ProcessCameraProvider {
    public final Object lock = new Object();
    public futureresults.FutureResult shutdownFuture;
    public camera.CameraX cameraX;

    public ProcessCameraProvider() {
        futures.FutureChain shutdown = new futures.FutureChain();
        shutdown.set(null);
        shutdownFuture = shutdown;
    }
}
