package h;

/** Weight and italic of a font file entry (d1.FontFileEntry). */
public final class FontFileStyleGetters implements e1.FontStyleGetters {
    public FontFileStyleGetters(Object owner, int kind) {
    }

    @Override
    public int h(Object entry) {
        return ((d1.FontFileEntry) entry).weight;
    }

    @Override
    public boolean j(Object entry) {
        return ((d1.FontFileEntry) entry).italic;
    }
}
