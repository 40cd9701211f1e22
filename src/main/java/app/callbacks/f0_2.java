package app.callbacks;

/** A result source and the callback subscribed to it. */
public final class f0_2 {
    public h0.d_2 callback;
}
