/*
 * Runs an image request through a processor, then completes the completer with the result or with
 * the runtime exception thrown.
 */
package app.callbacks;

import java.util.function.Function;

public final class TaskRunnable implements Runnable {
    private final support.TripleCallback processor;
    private final imaging.ImageRequest request;
    private final concurrent.Completer completer;

    public TaskRunnable(support.TripleCallback processor, imaging.ImageRequest request, concurrent.Completer completer,
            int kind) {
        this.processor = processor;
        this.request = request;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            // The processor's second element must be a Function that takes the request; otherwise
            // the cast throws a ClassCastException, which also goes to the completer.
            completer.set(((Function) processor.second).apply(request));
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
