/*
 * Subclasses replace the system-window insets, and build then returns them wrapped as compat
 * insets.
 */
package n1;

/** Builds insets from a copy of given ones. */
public abstract class InsetsBuilder {
    public abstract void setSystemWindowInsets(e1.Insets systemWindowInsets);

    public abstract WindowInsetsCompat build();
}
