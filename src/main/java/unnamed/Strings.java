/*
 * Returns a fresh StringBuilder whose content starts as the given text.
 */
package unnamed;

public final class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
