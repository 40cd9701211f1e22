// Stands in for the fragment manager: pending permission requests and the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class t0_2 {
    public final ArrayDeque E = new ArrayDeque();
    public final p6.n_2 c = new p6.n_2();

    public void t() {
        for (Object fragment : c.a.values()) {
            ((z_2) fragment).onPrepareOptionsMenu();
        }
    }
}
