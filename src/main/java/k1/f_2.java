package k1;

/** Downloadable font info. */
public final class f_2 {
    public final android.net.Uri a;
    public final int weight;
    public final boolean italic;

    public f_2(android.net.Uri uri, int weight, boolean italic) {
        a = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
