/*
 * fromDocument builds offsets from MutableDocuments with batch id -1, and compareOffset breaks
 * ties field by field. RemoteDocumentCache uses both to select and sort documents that come after
 * an offset.
 */
package model;

/** A position in a collection group's documents: read time, then key, then the largest batch id. */
public final class IndexOffset {
    public static final IndexOffset NONE = new IndexOffset(SnapshotVersion.NONE, new DocumentKey(""), -1);
    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;
    public final int largestBatchId;

    public IndexOffset(SnapshotVersion readTime, DocumentKey documentKey, int largestBatchId) {
        this.readTime = readTime;
        this.documentKey = documentKey;
        this.largestBatchId = largestBatchId;
    }

    public static IndexOffset fromDocument(Document document) {
        // Any other Document type throws ClassCastException.
        MutableDocument doc = (MutableDocument) document;
        return new IndexOffset(doc.readTime, doc.key, -1);
    }

    public int compareOffset(IndexOffset other) {
        int cmp = readTime.compareTo(other.readTime);
        if (cmp == 0) {
            cmp = documentKey.compareTo(other.documentKey);
        }
        // For example, equal read times with keys a/x and a/y compare negative; batch ids are
        // compared only when time and key are both identical.
        return cmp != 0 ? cmp : Integer.compare(largestBatchId, other.largestBatchId);
    }

    @Override
    public String toString() {
        // Read time 5s 20ns, key a/b and batch 3 print as IndexOffset{readTime=5s20ns,
        // documentKey=a/b, largestBatchId=3}.
        return "IndexOffset{readTime=" + readTime.seconds + "s" + readTime.nanos + "ns, documentKey="
                + documentKey.path + ", largestBatchId=" + largestBatchId + "}";
    }
}
