package o;

/** Callback a menu calls on item selection and on mode change. */
public interface m_2 {
    void b0(o_2 menu);

    boolean P(o_2 menu, android.view.MenuItem item);
}
