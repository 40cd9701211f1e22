// Stands in for the camera device's still-capture pipeline: counts the captures submitted to it.
package app.callbacks;

public final class CapturePipeline {
    public int submittedCaptures;

    public void submitStillCapture() {
        submittedCaptures++;
    }
}
