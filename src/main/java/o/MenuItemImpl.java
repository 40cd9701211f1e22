/*
 * Items start enabled and without a submenu; performItemAction needs both enabled and subMenu set.
 */
package o;

/** Menu item. */
public class MenuItemImpl {
    public boolean enabled = true;
    public MenuBuilder subMenu;
}
