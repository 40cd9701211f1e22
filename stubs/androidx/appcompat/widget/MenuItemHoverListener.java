// Stands in for appcompat's menu-item hover listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface MenuItemHoverListener {
    void h(o.MenuBuilder menu, MenuItem item);

    void p(o.MenuBuilder menu, o.MenuItemImpl item);
}
