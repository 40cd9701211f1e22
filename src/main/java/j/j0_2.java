package j;

/** App-compat delegate: a showing action-mode bar takes the status-bar area behind its guard. */
public class j0_2 {
    public boolean actionModeShowing;
    public int statusGuardHeight;

    public int K(android.graphics.Rect rect, n1.p1_2 insets) {
        int top = insets != null ? insets.d() : rect.top;
        statusGuardHeight = actionModeShowing ? top : 0;
        return actionModeShowing ? 0 : top;
    }
}
