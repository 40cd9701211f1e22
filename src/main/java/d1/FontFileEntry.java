/*
 * Holds one font file's name, resource id, weight and italic flag. All four are final fields set
 * only by the constructor.
 */
package d1;

/** One font file of a font-family resource. */
public final class FontFileEntry {
    public final String fileName;
    public final int resourceId;
    public final int weight;
    public final boolean italic;

    public FontFileEntry(String fileName, int resourceId, int weight, boolean italic) {
        this.fileName = fileName;
        this.resourceId = resourceId;
        this.weight = weight;
        this.italic = italic;
    }
}
