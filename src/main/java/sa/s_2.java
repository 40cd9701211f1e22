package sa;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Set;

/** Key registry: generates key data for the symmetric key types it has managers for. */
public final class s_2 {
    static final Set<String> MANAGED = Set.of(
            "type.googleapis.com/google.crypto.tink.AesGcmKey",
            "type.googleapis.com/google.crypto.tink.HmacKey");
    static final SecureRandom RANDOM = new SecureRandom();

    public static eb.y1_2 d(eb.c2_2 template) throws GeneralSecurityException {
        if (!MANAGED.contains(template.typeUrl)) {
            throw new GeneralSecurityException("No key manager found for key type " + template.typeUrl);
        }
        byte[] key = new byte[template.keySize];
        RANDOM.nextBytes(key);
        return new eb.y1_2(template.typeUrl, key);
    }
}
