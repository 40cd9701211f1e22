/*
 * On success, stores third as the provider's cameraX and completes second with null; on failure,
 * passes the throwable to second.
 */
package support;

/** Kind 4: an image processor (first: its Executor, second: a java.util.function.Function). Kind 11: the camera provider's init callback. */
public final class TripleCallback implements futures.FutureCallback {
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleCallback(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onSuccess(Object value) {
        ((lifecycle.ProcessCameraProvider) first).cameraX = (camera.CameraX) third;
        ((concurrent.Completer) second).set(null);
    }

    @Override
    public void onFailure(Throwable t) {
        ((concurrent.Completer) second).setException(t);
    }
}
