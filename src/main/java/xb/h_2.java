package xb;

/** Null check. */
public final class h_2 {
    public static Object E(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
