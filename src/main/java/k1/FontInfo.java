/*
 * Immutable holder of a font's URI, weight and italic flag, which FontInfoStyleGetters reads.
 */
package k1;

/** Downloadable font info. */
public final class FontInfo {
    public final android.net.Uri uri;
    public final int weight;
    public final boolean italic;

    public FontInfo(android.net.Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
