/*
 * The handler is bound to the main looper, so delayed submenu actions posted to it run on the main
 * thread.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Cascading menu popup: the handler for delayed submenu actions and the showing menus. */
public class CascadingMenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList showingMenus = new ArrayList();
}
