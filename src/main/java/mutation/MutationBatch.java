/*
 * Groups mutations under a batch id. getKeys builds a fresh set on each call, so two mutations on
 * one key give a single entry.
 */
package mutation;

import java.util.HashSet;
import java.util.List;

public final class MutationBatch {
    public final int batchId;
    public final List mutations;

    public MutationBatch(int batchId, List mutations) {
        this.batchId = batchId;
        this.mutations = mutations;
    }

    public HashSet getKeys() {
        HashSet keys = new HashSet();
        for (Object mutation : mutations) {
            keys.add(((Mutation) mutation).key);
        }
        return keys;
    }
}
