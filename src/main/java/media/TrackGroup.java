/*
 * Groups formats in an array kept as given, with length fixed at construction.
 */
package media;

public final class TrackGroup {
    public final int length;
    public final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        length = formats.length;
    }
}
