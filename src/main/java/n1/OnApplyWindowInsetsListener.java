/*
 * Has a single abstract method, so a Java lambda can implement it.
 */
package n1;

/** Called when window insets are applied to a view; returns the insets to use. */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat D(android.view.View view, WindowInsetsCompat insets);
}
