/*
 * Pairs a track group with its track type and per-track selection flags. trackSelected is indexed
 * like the group's formats and must hold at least length entries.
 */
package media;

public final class TrackGroupInfo {
    public final TrackGroup mediaTrackGroup;
    public final int length;
    public final int type;
    public final boolean[] trackSelected;

    public TrackGroupInfo(TrackGroup mediaTrackGroup, int type, boolean[] trackSelected) {
        this.mediaTrackGroup = mediaTrackGroup;
        length = mediaTrackGroup.length;
        this.type = type;
        this.trackSelected = trackSelected;
    }
}
