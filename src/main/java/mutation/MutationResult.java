/*
 * Pairs the version a write produced with its transform results; local views pass an empty list.
 */
package mutation;

import java.util.List;

public final class MutationResult {
    public final model.SnapshotVersion version;
    public final List transformResults;

    public MutationResult(model.SnapshotVersion version, List transformResults) {
        this.version = version;
        this.transformResults = transformResults;
    }
}
