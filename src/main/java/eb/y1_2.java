package eb;

/** Key data: key type and key material. */
public final class y1_2 {
    public final String typeUrl;
    public final byte[] value;

    public y1_2(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }
}
