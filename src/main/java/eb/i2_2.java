package eb;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.a0_2;

/** One key of a keyset. */
public final class i2_2 extends GeneratedMessageLite {
    y1_2 keyData;
    int keyId;
    z1 status = z1.UNKNOWN_STATUS;
    z2_2 outputPrefixType = z2_2.UNKNOWN_PREFIX;

    public static a0_2 J() {
        return new a0_2(new i2_2());
    }

    public static void z(i2_2 key, y1_2 keyData) {
        key.keyData = keyData;
    }

    public static void C(i2_2 key, int keyId) {
        key.keyId = keyId;
    }

    public static void B(i2_2 key, z1 status) {
        key.status = status;
    }

    public static void A(i2_2 key, z2_2 outputPrefixType) {
        key.outputPrefixType = outputPrefixType;
    }

    public int E() {
        return keyId;
    }

    public z1 H() {
        return status;
    }

    @Override
    protected GeneratedMessageLite copy() {
        i2_2 key = new i2_2();
        key.keyData = keyData;
        key.keyId = keyId;
        key.status = status;
        key.outputPrefixType = outputPrefixType;
        return key;
    }
}
