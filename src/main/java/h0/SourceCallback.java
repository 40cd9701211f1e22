/*
 * Callback interface whose methods take the source, a result and a throwable.
 */
package h0;

/** Result callback: a0 when subscribed to its source, then onSuccess or F. */
public interface SourceCallback {
    void a0(app.callbacks.ResultSource source);

    void onSuccess(Object result);

    void F(Throwable error);
}
