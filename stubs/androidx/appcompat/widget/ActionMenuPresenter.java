// Stands in for appcompat's action menu presenter.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShowing;

    public boolean e() {
        return overflowShowing;
    }
}
