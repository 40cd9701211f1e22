package sa;

import java.security.GeneralSecurityException;

/** Keyset handle. */
public final class l_2 {
    public final eb.j2_2 keyset;

    l_2(eb.j2_2 keyset) {
        this.keyset = keyset;
    }

    public static l_2 a(eb.j2_2 keyset) throws GeneralSecurityException {
        if (keyset.C() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new l_2(keyset);
    }
}
