/*
 * Stores integer flags as keys of a SparseBooleanArray. size counts every key put, whichever
 * boolean it holds.
 */
package media;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public int size() {
        return flags.size();
    }

    /** The index-th flag, in ascending order. */
    public int get(int index) {
        return flags.keyAt(index);
    }
}
