package fb;

/** Returns a crypto engine instance for an algorithm. */
public interface i_2 {
    Object L(String algorithm) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException;
}
