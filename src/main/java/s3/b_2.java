package s3;

/** A listener held by an event dispatcher; c marks it released. */
public final class b_2 {
    public final z2.a_2 b;
    public boolean c;

    public b_2(z2.a_2 listener) {
        b = listener;
    }
}
