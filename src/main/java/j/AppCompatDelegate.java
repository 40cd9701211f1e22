/*
 * Splits the top inset between the status guard and the caller.
 */
package j;

/** App-compat delegate: a showing action-mode bar takes the status-bar area behind its guard. */
public class AppCompatDelegate {
    public boolean actionModeShowing;
    public int statusGuardHeight;

    public int updateStatusGuard(android.graphics.Rect rect, n1.WindowInsetsCompat insets) {
        int top = insets != null ? insets.getSystemWindowInsetTop() : rect.top;
        statusGuardHeight = actionModeShowing ? top : 0;
        // With a top inset of 63, a showing action mode gets guard 63 and returns 0; otherwise the
        // guard is 0 and 63 is returned.
        return actionModeShowing ? 0 : top;
    }
}
