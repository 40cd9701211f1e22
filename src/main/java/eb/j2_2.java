package eb;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

/** Keyset: the primary key id and the keys. */
public final class j2_2 extends GeneratedMessageLite {
    public int primaryKeyId;
    final ArrayList<i2_2> keys = new ArrayList<>();

    public static void z(j2_2 keyset, int primaryKeyId) {
        keyset.primaryKeyId = primaryKeyId;
    }

    public static void A(j2_2 keyset, i2_2 key) {
        keyset.keys.add(key);
    }

    public List D() {
        return keys;
    }

    public int C() {
        return keys.size();
    }

    public i2_2 B(int index) {
        return keys.get(index);
    }

    @Override
    protected GeneratedMessageLite copy() {
        j2_2 keyset = new j2_2();
        keyset.primaryKeyId = primaryKeyId;
        keyset.keys.addAll(keys);
        return keyset;
    }
}
