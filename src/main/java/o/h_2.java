package o;

/** One showing menu of a cascading popup. */
public class h_2 {
    public final o_2 b;

    public h_2(o_2 menu) {
        b = menu;
    }
}
