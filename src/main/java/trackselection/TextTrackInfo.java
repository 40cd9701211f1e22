/*
 * Keeps only the format read from group.formats at trackIndex; an index outside the array throws.
 */
package trackselection;

public final class TextTrackInfo {
    public final media.Format format;

    public TextTrackInfo(int rendererIndex, media.TrackGroup group, int trackIndex, SelectorParameters parameters,
            int formatSupport, String selectedAudioLanguage) {
        format = group.formats[trackIndex];
    }
}
