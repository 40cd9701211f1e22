package e1;

/** Reads weight and italic of a font entry. */
public interface m_2 {
    int h(Object entry);

    boolean j(Object entry);
}
