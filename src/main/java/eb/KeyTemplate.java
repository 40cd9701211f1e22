/*
 * Holds a type URL, key size and output prefix type as final fields. The prefix type is
 * package-private and read through getOutputPrefixType.
 */
package eb;

/** Key template: key type, key size and output prefix type. */
public final class KeyTemplate {
    public final String typeUrl;
    public final int keySize;
    final OutputPrefixType outputPrefixType;

    public KeyTemplate(String typeUrl, int keySize, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.keySize = keySize;
        this.outputPrefixType = outputPrefixType;
    }

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
