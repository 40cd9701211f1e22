/*
 * Stores only next, item and menu; run closes next's menu, then performItemAction opens the
 * submenu unless the item is disabled or has none.
 */
package o;

/** Delayed hover action of a cascading popup: closes the menus after menu, then opens item's submenu. */
public class DelayedHoverAction implements Runnable {
    final CascadingMenuInfo next;
    final MenuItemImpl item;
    final MenuBuilder menu;

    public DelayedHoverAction(Object owner, CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu, int kind) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // next is null when no menu follows, and then nothing is closed.
        if (next != null) {
            next.menu.close();
        }
        // The boolean result is dropped, so a refused item leaves every submenu as it was.
        menu.performItemAction(item);
    }
}
