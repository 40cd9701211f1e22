/*
 * Reads weight and italic straight from a FontInfo; the constructor arguments are not kept, and
 * any other type makes the casts throw.
 */
package j;

/** Weight and italic of a font info (k1.FontInfo). */
public final class FontInfoStyleGetters implements e1.FontStyleGetters {
    public FontInfoStyleGetters(Object owner, int kind) {
    }

    @Override
    public int getWeight(Object entry) {
        return ((k1.FontInfo) entry).weight;
    }

    @Override
    public boolean isItalic(Object entry) {
        return ((k1.FontInfo) entry).italic;
    }
}
