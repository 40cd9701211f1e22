package e1;

/** Immutable insets: left a, top b, right c, bottom d. */
public final class c_2 {
    public final int a, b, c, d;

    c_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }

    public static c_2 a(int left, int top, int right, int bottom) {
        return new c_2(left, top, right, bottom);
    }
}
