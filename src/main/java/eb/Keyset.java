/*
 * Holds a primary key id and an ordered list of keys. Static setters change them in place, and
 * keys can be read by index or as the whole list. copy makes a new keyset with the same id and the
 * same key objects, so the keys are shared between the two.
 */
package eb;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

/** Keyset: the primary key id and the keys. */
public final class Keyset extends GeneratedMessageLite {
    public int primaryKeyId;
    final ArrayList<KeysetKey> keys = new ArrayList<>();

    public static void setPrimaryKeyId(Keyset keyset, int primaryKeyId) {
        keyset.primaryKeyId = primaryKeyId;
    }

    public static void addKey(Keyset keyset, KeysetKey key) {
        keyset.keys.add(key);
    }

    /**
     * Returns the live list, so a caller that changes it also changes this keyset and getKeyCount.
     */
    public List getKeyList() {
        return keys;
    }

    public int getKeyCount() {
        return keys.size();
    }

    public KeysetKey getKey(int index) {
        return keys.get(index);
    }

    @Override
    protected GeneratedMessageLite copy() {
        Keyset keyset = new Keyset();
        keyset.primaryKeyId = primaryKeyId;
        keyset.keys.addAll(keys);
        return keyset;
    }
}
