/*
 * An immutable record of a bundle's id and the snapshot version it was created at.
 */
package bundle;

public final class BundleMetadata {
    public final String bundleId;
    public final model.SnapshotVersion createTime;

    public BundleMetadata(String bundleId, model.SnapshotVersion createTime) {
        this.bundleId = bundleId;
        this.createTime = createTime;
    }
}
