package h0;

/** Result callback: a0 when subscribed to its source, then onSuccess or F. */
public interface d_2 {
    void a0(app.callbacks.f0_2 source);

    void onSuccess(Object result);

    void F(Throwable error);
}
