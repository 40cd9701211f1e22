/*
 * Delegates straight to the view's own onApplyWindowInsets and returns the platform insets the
 * view gives back.
 */
package n1;

/** View-compat helper: lets the view apply insets. */
public final class ViewCompatApi20 {
    public static android.view.WindowInsets onApplyWindowInsets(android.view.View view, android.view.WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
