/*
 * Reads the format at trackIndex from the group and keeps the caller's constraint flag as given;
 * an index out of range throws.
 */
package trackselection;

public final class VideoTrackInfo {
    public final media.Format format;
    public final boolean isWithinMaxConstraints;

    public VideoTrackInfo(int rendererIndex, media.TrackGroup group, int trackIndex, SelectorParameters parameters,
            int formatSupport, int mixedMimeTypeAdaptationSupport, boolean isWithinMaxConstraints) {
        format = group.formats[trackIndex];
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
