/*
 * Callback with one method for a result and one for a failure.
 */
package futures;

public interface FutureCallback {
    void onSuccess(Object value);

    void onFailure(Throwable t);
}
