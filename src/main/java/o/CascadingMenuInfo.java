package o;

/** One showing menu of a cascading popup. */
public class CascadingMenuInfo {
    public final MenuBuilder b;

    public CascadingMenuInfo(MenuBuilder menu) {
        b = menu;
    }
}
