/*
 * Wraps a list of TrackGroupInfo entries and answers whether any track of a given type is
 * selected.
 */
package media;

public final class Tracks {
    public final collect.ImmutableList groups;

    public Tracks(collect.ImmutableList groups) {
        this.groups = groups;
    }

    public boolean isTypeSelected(int trackType) {
        for (Object group : groups) {
            TrackGroupInfo info = (TrackGroupInfo) group;
            // A group of another type fails the loop condition at once, so only matching groups
            // are scanned; the first selected track returns true.
            for (int i = 0; info.type == trackType && i < info.length; i++) {
                if (info.trackSelected[i]) {
                    return true;
                }
            }
        }
        return false;
    }
}
