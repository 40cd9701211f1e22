/*
 * Implemented by code that reacts to a menu; both methods receive the menu itself.
 */
package o;

/** Callback a menu calls on item selection and on mode change. */
public interface MenuCallback {
    void b0(MenuBuilder menu);

    boolean P(MenuBuilder menu, android.view.MenuItem item);
}
