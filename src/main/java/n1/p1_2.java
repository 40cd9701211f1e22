package n1;

import android.view.View;
import android.view.WindowInsets;

/** Window insets compat wrapper. */
public class p1_2 {
    final WindowInsets insets;

    p1_2(WindowInsets insets) {
        this.insets = insets;
    }

    public static p1_2 g(WindowInsets insets, View view) {
        return new p1_2(insets);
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
