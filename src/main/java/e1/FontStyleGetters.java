/*
 * Both getters take the entry as a plain Object, so an implementation must cast it itself.
 */
package e1;

/** Reads weight and italic of a font entry. */
public interface FontStyleGetters {
    int getWeight(Object entry);

    boolean isItalic(Object entry);
}
