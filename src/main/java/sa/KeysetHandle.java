package sa;

import java.security.GeneralSecurityException;

/** Keyset handle. */
public final class KeysetHandle {
    public final eb.Keyset keyset;

    KeysetHandle(eb.Keyset keyset) {
        this.keyset = keyset;
    }

    public static KeysetHandle a(eb.Keyset keyset) throws GeneralSecurityException {
        if (keyset.C() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandle(keyset);
    }
}
