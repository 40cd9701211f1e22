/*
 * Holds the selected tracks as one final value.
 */
package trackselection;

public final class TrackSelectorResult {
    public final media.Tracks tracks;

    public TrackSelectorResult(media.Tracks tracks) {
        this.tracks = tracks;
    }
}
