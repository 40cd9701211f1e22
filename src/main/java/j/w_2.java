package j;

/** Weight and italic of a font info (k1.f_2). */
public final class w_2 implements e1.m_2 {
    public w_2(Object owner, int kind) {
    }

    @Override
    public int h(Object entry) {
        return ((k1.f_2) entry).weight;
    }

    @Override
    public boolean j(Object entry) {
        return ((k1.f_2) entry).italic;
    }
}
