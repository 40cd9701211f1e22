/*
 * A session that exposes a future for its closing.
 */
package cameracore;

public interface CaptureSession {
    futureresults.FutureResult getCloseFuture();
}
