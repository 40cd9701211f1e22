/*
 * Throws an AssertionError carrying the formatted message when the condition is false; the args
 * are formatted only on failure.
 */
package assertions;

public final class Assert {
    public static void hardAssert(String format, boolean condition, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
