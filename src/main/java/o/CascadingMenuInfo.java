/*
 * Links one showing menu to the popup; a delayed hover action closes it through menu.
 */
package o;

/** One showing menu of a cascading popup. */
public class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
