/*
 * Pairs a mutation that computeViews applies locally with a largest batch id.
 */
package mutation;

public final class Overlay {
    public final int largestBatchId;
    public final Mutation mutation;

    public Overlay(int largestBatchId, Mutation mutation) {
        this.largestBatchId = largestBatchId;
        this.mutation = mutation;
    }
}
