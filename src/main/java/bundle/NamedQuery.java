/*
 * An immutable named query with its serialized bundled query bytes and the snapshot version it was
 * read at; the array is kept as passed in.
 */
package bundle;

public final class NamedQuery {
    public final String name;
    public final byte[] bundledQuery;
    public final model.SnapshotVersion readTime;

    public NamedQuery(String name, byte[] bundledQuery, model.SnapshotVersion readTime) {
        this.name = name;
        this.bundledQuery = bundledQuery;
        this.readTime = readTime;
    }
}
