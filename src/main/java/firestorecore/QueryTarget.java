/*
 * Immutable holder of the collection group name that FirestoreClient.runQuery reads.
 */
package firestorecore;

/** A query over every document of a collection group. */
public final class QueryTarget {
    public final String collectionGroup;

    public QueryTarget(String collectionGroup) {
        this.collectionGroup = collectionGroup;
    }
}
