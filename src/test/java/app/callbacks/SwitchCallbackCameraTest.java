/*
 * Robolectric tests for the camera cases of SwitchCallback, where the leading int chooses what
 * getTaskName does with the two objects passed after it. Each case is checked by the returned task
 * name and by when, and with what value, the shared Completer finishes. forwardTo is tested
 * separately with two handlers that must both receive the provider, in order.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import camera.CameraX;
import concurrent.Completer;
import executors.DirectExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchCallbackCameraTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Completer completer = new Completer();

    @Test
    public void getTaskNameSubmitsStillCapture() throws Exception {
        CapturePipeline pipeline = new CapturePipeline();
        // Case 0 submits one still capture to the pipeline and completes with null at once.
        assertEquals("submitStillCapture",
                new SwitchCallback(0, pipeline, new androidx.camera.core.impl.CameraRequestQueue()).getTaskName(completer));
        assertNull(completer.get());
        assertEquals(1, pipeline.submittedCaptures);
    }

    @Test
    public void getTaskNameInitializesCameraXOnItsExecutor() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        // This executor only collects runnables, so nothing runs until the test runs one itself.
        CameraX cameraX = new CameraX(context, queued::add);
        assertEquals("CameraX initInternal", new SwitchCallback(2, cameraX, context).getTaskName(completer));
        // Two runnables are queued, and the completer stays pending until the second of them has
        // run.
        assertEquals(2, queued.size());
        assertFalse(completer.isDone());
        queued.get(1).run();
        assertNull(completer.get());
    }

    @Test
    public void getTaskNameKeepsSurfaceCompleter() {
        camera.SurfaceRequest request = new camera.SurfaceRequest();
        AtomicReference reference = new AtomicReference();
        assertEquals("SurfaceRequest-surface-recreation(" + request.hashCode() + ")",
                new SwitchCallback(3, request, reference).getTaskName(completer));
        // Case 3 names the task after the request's hash and hands the completer to the reference,
        // leaving it pending instead of completing it.
        assertSame(completer, reference.get());
    }

    @Test
    public void getTaskNameProcessesImageOnProcessorExecutor() throws Exception {
        imaging.ImageRequest request = new imaging.ImageRequest();
        // The direct executor runs processing inline, so the completer already holds the
        // function's output, a one-item list with the request.
        support.TripleCallback processor = new support.TripleCallback(DirectExecutor.INSTANCE,
                (Function) r -> List.of(r), null, 4);
        assertEquals("InternalImageProcessor#process " + request.hashCode(),
                new SwitchCallback(4, processor, request).getTaskName(completer));
        assertEquals(List.of(request), completer.get());
    }

    @Test
    public void getTaskNameInitializesCameraXAfterProviderShutdown() throws Exception {
        lifecycle.ProcessCameraProvider provider = new lifecycle.ProcessCameraProvider();
        futures.FutureChain shutdown = new futures.FutureChain();
        provider.shutdownFuture = shutdown;
        CameraX cameraX = new CameraX(context, DirectExecutor.INSTANCE);
        assertEquals("ProcessCameraProvider-initializeCameraX",
                new SwitchCallback(1, provider, cameraX).getTaskName(completer));
        // Case 1 waits on the provider's shutdown future: the completer completes with null only
        // once that future is set, and the provider then holds the given CameraX.
        assertFalse(completer.isDone());
        shutdown.set(null);
        assertNull(completer.get());
        assertSame(cameraX, provider.cameraX);
    }

    @Test
    public void forwardToHandsProviderToFirstThenSecond() {
        List<Object> got = new ArrayList<>();
        deferred.DeferredProvider provider = () -> "value";
        new SwitchCallback(0, new deferred.DeferredHandler() {
            public void handle(deferred.DeferredProvider p) {
                got.add("first:" + p.get());
            }
        }, new deferred.DeferredHandler() {
            public void forwardTo(deferred.DeferredProvider p) {
                got.add("second:" + p.get());
            }
        }).forwardTo(provider);
        // Both handlers receive the same provider, first through handle and then through
        // forwardTo, in that order.
        assertEquals(List.of("first:value", "second:value"), got);
    }
}
