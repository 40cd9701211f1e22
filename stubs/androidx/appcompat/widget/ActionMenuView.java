// Stands in for appcompat's action menu view (only its presenter is used).
package androidx.appcompat.widget;

public class ActionMenuView {
    public ActionMenuPresenter w0;
}
