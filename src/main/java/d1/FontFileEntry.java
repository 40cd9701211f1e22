package d1;

/** One font file of a font-family resource. */
public final class FontFileEntry {
    public final String a;
    public final int f;
    public final int weight;
    public final boolean italic;

    public FontFileEntry(String fileName, int resourceId, int weight, boolean italic) {
        a = fileName;
        f = resourceId;
        this.weight = weight;
        this.italic = italic;
    }
}
