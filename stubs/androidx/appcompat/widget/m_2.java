// Stands in for appcompat's action menu presenter.
package androidx.appcompat.widget;

public class m_2 {
    public boolean overflowShowing;

    public boolean e() {
        return overflowShowing;
    }
}
