// Stands in for appcompat's menu-item hover listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface p2_2 {
    void h(o.o_2 menu, MenuItem item);

    void p(o.o_2 menu, o.q_2 item);
}
