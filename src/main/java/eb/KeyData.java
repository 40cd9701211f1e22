/*
 * Pairs a type URL string with a byte array that is held by reference.
 */
package eb;

/** Key data: key type and key material. */
public final class KeyData {
    public final String typeUrl;
    public final byte[] value;

    public KeyData(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }
}
