package e1;

/** Immutable insets: left a, top b, right c, bottom d. */
public final class Insets {
    public final int a, b, c, d;

    Insets(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }

    public static Insets a(int left, int top, int right, int bottom) {
        return new Insets(left, top, right, bottom);
    }
}
