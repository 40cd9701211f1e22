/*
 * Holds one key's data, id, status and output prefix type. Status and prefix start at their
 * UNKNOWN values, and keyData stays null until set. Static setters change a given key in place,
 * and newBuilder wraps a fresh key in a generic builder. copy makes a new key with the same field
 * values and the same KeyData reference.
 */
package eb;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLiteBuilder;

/** One key of a keyset. */
public final class KeysetKey extends GeneratedMessageLite {
    KeyData keyData;
    /**
     * Stays 0 until setKeyId is called, because no constructor sets it.
     */
    int keyId;
    KeyStatusType status = KeyStatusType.UNKNOWN_STATUS;
    OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;

    public static GeneratedMessageLiteBuilder newBuilder() {
        return new GeneratedMessageLiteBuilder(new KeysetKey());
    }

    public static void setKeyData(KeysetKey key, KeyData keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeysetKey key, int keyId) {
        key.keyId = keyId;
    }

    public static void setStatus(KeysetKey key, KeyStatusType status) {
        key.status = status;
    }

    public static void setOutputPrefixType(KeysetKey key, OutputPrefixType outputPrefixType) {
        key.outputPrefixType = outputPrefixType;
    }

    public int getKeyId() {
        return keyId;
    }

    public KeyStatusType getStatus() {
        return status;
    }

    @Override
    protected GeneratedMessageLite copy() {
        KeysetKey key = new KeysetKey();
        key.keyData = keyData;
        key.keyId = keyId;
        key.status = status;
        key.outputPrefixType = outputPrefixType;
        return key;
    }
}
