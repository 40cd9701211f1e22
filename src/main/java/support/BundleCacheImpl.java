/*
 * All fields are final and untyped, and nothing here checks that store and namedQueries match
 * kind.
 */
package support;

/** Kind 23 keeps bundles and named queries in maps (store, namedQueries); other kinds read store, a local.SQLitePersistence. */
public final class BundleCacheImpl {
    public final int kind;
    public final Object store;
    public final Object namedQueries;

    public BundleCacheImpl(int kind, Object store, Object namedQueries) {
        this.kind = kind;
        this.store = store;
        this.namedQueries = namedQueries;
    }
}
