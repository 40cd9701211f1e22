/*
 * Reads weight and italic straight from a font file entry; the constructor arguments are not kept,
 * and any other entry type makes the casts throw.
 */
package h;

/** Weight and italic of a font file entry (d1.FontFileEntry). */
public final class FontFileStyleGetters implements e1.FontStyleGetters {
    public FontFileStyleGetters(Object owner, int kind) {
    }

    @Override
    public int getWeight(Object entry) {
        return ((d1.FontFileEntry) entry).weight;
    }

    @Override
    public boolean isItalic(Object entry) {
        return ((d1.FontFileEntry) entry).italic;
    }
}
