package unnamed;

/** Default subscription of a result callback: the source keeps the callback. */
public final class d_2 {
    public static void a(h0.d_2 callback, app.callbacks.f0_2 source) {
        source.callback = callback;
    }
}
