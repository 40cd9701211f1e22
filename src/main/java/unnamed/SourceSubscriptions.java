/*
 * Assigns the callback to the source's field, replacing any callback it held before.
 */
package unnamed;

/** Default subscription of a result callback: the source keeps the callback. */
public final class SourceSubscriptions {
    public static void subscribe(h0.SourceCallback callback, app.callbacks.ResultSource source) {
        source.callback = callback;
    }
}
