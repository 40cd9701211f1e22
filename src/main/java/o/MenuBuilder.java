/*
 * Tracks a single open flag: close clears it, and performItemAction sets the flag on the item's
 * submenu.
 */
package o;

/** Menu model. */
public class MenuBuilder {
    public boolean open;

    public void close() {
        open = false;
    }

    /** Opens the item's submenu; false when the item is disabled or has none. */
    public boolean performItemAction(MenuItemImpl item) {
        if (!item.enabled || item.subMenu == null) {
            return false;
        }
        // Only the submenu's flag changes; this menu's own open flag is left alone.
        item.subMenu.open = true;
        return true;
    }
}
