/*
 * Looks up a javax.crypto Cipher for a transformation, with or without a given provider.
 */
package fb;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/** Cipher engine factory: no provider means the default provider lookup. */
public final class CipherEngine {
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Both lookups throw NoSuchAlgorithmException or NoSuchPaddingException when the
        // transformation or its padding is not available.
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }
}
