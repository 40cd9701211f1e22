package e1;

/** Reads weight and italic of a font entry. */
public interface FontStyleGetters {
    int h(Object entry);

    boolean j(Object entry);
}
