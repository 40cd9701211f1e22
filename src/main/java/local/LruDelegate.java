/*
 * Declares the size queries, sequence-number walks and bounded removals an LRU collector needs;
 * SQLiteLruDelegate answers them from the target tables.
 */
package local;

import java.util.function.Consumer;

public interface LruDelegate {
    long getByteSize();

    long getSequenceNumberCount();

    void forEachTarget(Consumer consumer);

    void forEachOrphanedDocumentSequenceNumber(Consumer consumer);

    int removeTargets(long upperBound, android.util.SparseArray activeTargetIds);

    int removeOrphanedDocuments(long upperBound);
}
