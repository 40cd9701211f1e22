/*
 * Copies the given insets into a platform insets builder, applies system-window values to it, and
 * wraps what the builder produces.
 */
package n1;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Insets builder from API 29. */
public class InsetsBuilderApi29 extends InsetsBuilder {
    final WindowInsets.Builder builder;

    public InsetsBuilderApi29(WindowInsetsCompat insets) {
        builder = new WindowInsets.Builder(insets.toWindowInsets());
    }

    @Override
    public void setSystemWindowInsets(e1.Insets i) {
        // Converts the compat insets to platform Insets side by side, in left, top, right, bottom
        // order.
        builder.setSystemWindowInsets(Insets.of(i.left, i.top, i.right, i.bottom));
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(builder.build());
    }
}
