/*
 * Keeps a platform insets object and swaps in the copy that each system-window replacement
 * returns, so build wraps the latest one.
 */
package n1;

/** Insets builder below API 29. */
public class InsetsBuilderApi20 extends InsetsBuilder {
    android.view.WindowInsets insets;

    public InsetsBuilderApi20(WindowInsetsCompat insets) {
        this.insets = insets.toWindowInsets();
    }

    @Override
    public void setSystemWindowInsets(e1.Insets i) {
        insets = insets.replaceSystemWindowInsets(i.left, i.top, i.right, i.bottom);
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(insets);
    }
}
