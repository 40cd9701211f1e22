/*
 * Single-method factory; L may throw the two standard cipher lookup exceptions.
 */
package fb;

/** Returns a crypto engine instance for an algorithm. */
public interface EngineFactory {
    Object L(String algorithm) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException;
}
