/*
 * fromKeyset rejects a keyset with no keys before wrapping it; the package-private constructor
 * skips that check.
 */
package sa;

import java.security.GeneralSecurityException;

/** Keyset handle. */
public final class KeysetHandle {
    public final eb.Keyset keyset;

    KeysetHandle(eb.Keyset keyset) {
        this.keyset = keyset;
    }

    public static KeysetHandle fromKeyset(eb.Keyset keyset) throws GeneralSecurityException {
        if (keyset.getKeyCount() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandle(keyset);
    }
}
