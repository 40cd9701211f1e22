/*
 * Runnable that reads a future's outcome and reports it to a callback: an execution failure goes
 * to onFailure as its cause, any other exception goes as it is, and a value goes to onSuccess.
 */
package futures;

import java.util.concurrent.ExecutionException;

public final class CallbackListener implements Runnable {
    private final futureresults.FutureResult future;
    private final FutureCallback callback;

    public CallbackListener(futureresults.FutureResult future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess is called outside the try, so an exception it throws is not turned into an
        // onFailure call.
        callback.onSuccess(value);
    }
}
