package n1;

/** Called when window insets are applied to a view; returns the insets to use. */
public interface v_2 {
    p1_2 D(android.view.View view, p1_2 insets);
}
