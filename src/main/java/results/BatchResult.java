/*
 * Groups one mutation batch with the outcome of its commit: stream token, per-document versions,
 * mutation results and commit version.
 */
package results;

public final class BatchResult {
    /**
     * All fields are final and are kept as passed; the constructor makes no copies of the list or
     * map.
     */
    public final mutation.MutationBatch batch;
    public final com.google.protobuf.ByteString streamToken;
    public final immutable.ImmutableSortedMap docVersions;
    public final java.util.List mutationResults;
    public final model.SnapshotVersion commitVersion;

    public BatchResult(mutation.MutationBatch batch, com.google.protobuf.ByteString streamToken,
            immutable.ImmutableSortedMap docVersions, java.util.List mutationResults, model.SnapshotVersion commitVersion) {
        this.batch = batch;
        this.streamToken = streamToken;
        this.docVersions = docVersions;
        this.mutationResults = mutationResults;
        this.commitVersion = commitVersion;
    }
}
