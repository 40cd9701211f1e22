/*
 * Creates track wrappers for one renderer's group from an array of support values.
 */
package trackselection;

public interface TrackInfoFactory {
    collect.ImmutableSequence createTrackWrappers(int rendererIndex, media.TrackGroup group, int[] formatSupport);
}
