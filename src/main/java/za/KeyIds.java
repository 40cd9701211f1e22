/*
 * Draws a nonzero, non-negative int id from one shared SecureRandom by clearing the sign bit and
 * drawing again on zero.
 */
package za;

import java.security.SecureRandom;

/** Random key ids. */
public final class KeyIds {
    static final SecureRandom RANDOM = new SecureRandom();

    /** A random positive id. */
    public static int randKeyId() {
        int id;
        do {
            id = RANDOM.nextInt() & Integer.MAX_VALUE;
        } while (id == 0);
        return id;
    }
}
