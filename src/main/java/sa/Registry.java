/*
 * Creates key data only for the type URLs in MANAGED, filling a key of the template's size from
 * one shared SecureRandom.
 */
package sa;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Set;

/** Key registry: generates key data for the symmetric key types it has managers for. */
public final class Registry {
    static final Set<String> MANAGED = Set.of(
            "type.googleapis.com/google.crypto.tink.AesGcmKey",
            "type.googleapis.com/google.crypto.tink.HmacKey");
    static final SecureRandom RANDOM = new SecureRandom();

    public static eb.KeyData newKeyData(eb.KeyTemplate template) throws GeneralSecurityException {
        // Matching is exact string equality; any other URL throws GeneralSecurityException.
        if (!MANAGED.contains(template.typeUrl)) {
            throw new GeneralSecurityException("No key manager found for key type " + template.typeUrl);
        }
        // keySize sets the byte count, so 32 gives a 32-byte key; a negative size throws
        // NegativeArraySizeException.
        byte[] key = new byte[template.keySize];
        RANDOM.nextBytes(key);
        return new eb.KeyData(template.typeUrl, key);
    }
}
