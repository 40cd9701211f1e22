/*
 * Wraps one platform insets object: the four getters read its system-window sides, and
 * toWindowInsets hands back the same object, which the builders copy from.
 */
package n1;

import android.view.View;
import android.view.WindowInsets;

/** Window insets compat wrapper. */
public class WindowInsetsCompat {
    final WindowInsets insets;

    /**
     * Package-private, so instances come only from the builders in this package and from
     * toWindowInsetsCompat.
     */
    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public int getSystemWindowInsetLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getSystemWindowInsetRight() {
        return insets.getSystemWindowInsetRight();
    }

    public int getSystemWindowInsetTop() {
        return insets.getSystemWindowInsetTop();
    }

    /**
     * Returns the wrapped field itself, so callers see the very object this wrapper reads from.
     */
    public WindowInsets toWindowInsets() {
        return insets;
    }
}
