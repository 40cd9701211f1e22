/*
 * Stores four edge offsets as final ints. Code outside the package creates them through of,
 * because the constructor is package-private.
 */
package e1;

/** Immutable insets. */
public final class Insets {
    public final int left, top, right, bottom;

    Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        return new Insets(left, top, right, bottom);
    }
}
