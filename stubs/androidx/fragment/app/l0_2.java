// Stands in for the fragment manager's menu provider.
package androidx.fragment.app;

public class l0_2 implements n1.q_2 {
    public final t0_2 a;

    public l0_2(t0_2 manager) {
        a = manager;
    }
}
