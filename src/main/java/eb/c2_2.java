package eb;

/** Key template: key type, key size and output prefix type. */
public final class c2_2 {
    public final String typeUrl;
    public final int keySize;
    final z2_2 outputPrefixType;

    public c2_2(String typeUrl, int keySize, z2_2 outputPrefixType) {
        this.typeUrl = typeUrl;
        this.keySize = keySize;
        this.outputPrefixType = outputPrefixType;
    }

    public z2_2 D() {
        return outputPrefixType;
    }
}
