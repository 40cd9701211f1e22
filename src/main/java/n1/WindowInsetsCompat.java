package n1;

import android.view.View;
import android.view.WindowInsets;

/** Window insets compat wrapper. */
public class WindowInsetsCompat {
    final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat g(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    public int c() {
        return insets.getSystemWindowInsetRight();
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    public WindowInsets f() {
        return insets;
    }
}
