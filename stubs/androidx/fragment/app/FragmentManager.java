// Stands in for the fragment manager: pending permission requests and the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class FragmentManager {
    public final ArrayDeque E = new ArrayDeque();
    public final p6.FragmentStore c = new p6.FragmentStore();

    /**
     * This calls every active fragment, whereas androidx reaches only added, visible fragments
     * that have an options menu.
     */
    public void t() {
        for (Object fragment : c.active.values()) {
            ((Fragment) fragment).onPrepareOptionsMenu();
        }
    }
}
