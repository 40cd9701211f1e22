/*
 * Runs a still capture on the pipeline, then completes the completer with null on success or with
 * the runtime exception the capture threw.
 */
package app.callbacks;

public final class CaptureRunnable implements Runnable {
    private final CapturePipeline pipeline;
    private final concurrent.Completer completer;

    public CaptureRunnable(CapturePipeline pipeline, concurrent.Completer completer) {
        this.pipeline = pipeline;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            pipeline.submitStillCapture();
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
