package h;

/** Weight and italic of a font file entry (d1.f_2). */
public final class a_2 implements e1.m_2 {
    public a_2(Object owner, int kind) {
    }

    @Override
    public int h(Object entry) {
        return ((d1.f_2) entry).weight;
    }

    @Override
    public boolean j(Object entry) {
        return ((d1.f_2) entry).italic;
    }
}
