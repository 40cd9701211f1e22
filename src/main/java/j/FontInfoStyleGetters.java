package j;

/** Weight and italic of a font info (k1.FontInfo). */
public final class FontInfoStyleGetters implements e1.FontStyleGetters {
    public FontInfoStyleGetters(Object owner, int kind) {
    }

    @Override
    public int h(Object entry) {
        return ((k1.FontInfo) entry).weight;
    }

    @Override
    public boolean j(Object entry) {
        return ((k1.FontInfo) entry).italic;
    }
}
