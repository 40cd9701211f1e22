/*
 * Holds mutation batches as an ordered list, oldest first. Acknowledging and removing both require
 * the given batch to be the head of the list, compared by identity. Acknowledging only records the
 * stream token and leaves the batch in place until removeMutationBatch drops it.
 */
package local;

import java.util.ArrayList;
import java.util.List;

public final class MutationQueue {
    public final List<mutation.MutationBatch> batches = new ArrayList<>();
    public com.google.protobuf.ByteString lastStreamToken;

    public void acknowledgeBatch(mutation.MutationBatch batch, com.google.protobuf.ByteString streamToken) {
        // On an empty queue the check fails before get(0) runs, because && short-circuits.
        assertions.Assert.hardAssert("Can only acknowledge the first batch in the mutation queue",
                !batches.isEmpty() && batches.get(0) == batch);
        lastStreamToken = streamToken;
    }

    public void removeMutationBatch(mutation.MutationBatch batch) {
        assertions.Assert.hardAssert("Can only remove the first entry of the mutation queue",
                !batches.isEmpty() && batches.get(0) == batch);
        batches.remove(0);
    }

    /** The batches are a plain list, with no index that could go stale. */
    public void performConsistencyCheck() {
    }
}
