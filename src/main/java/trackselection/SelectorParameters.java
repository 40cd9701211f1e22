/*
 * Viewport limits and whether the orientation may change; all are final, so a different viewport
 * needs a new instance.
 */
package trackselection;

public final class SelectorParameters {
    /** Integer.MAX_VALUE when unset. */
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;

    public SelectorParameters(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
    }
}
