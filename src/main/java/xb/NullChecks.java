package xb;

/** Null check. */
public final class NullChecks {
    public static Object E(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
