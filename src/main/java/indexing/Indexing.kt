/*
 * Tracks indexing progress per collection group and stores index entries by document key.
 * IndexManager keeps its offsets in a LinkedHashMap whose order serves as a queue, and
 * LocalDocumentsResult pairs a batch id with a sorted document map.
 */
package indexing

import firestoreutil.Supplier
import immutable.ImmutableSortedMap
import model.Document
import model.DocumentKey
import model.IndexOffset

class IndexBackfiller(val indexManagerSupplier: Supplier, val localDocumentsSupplier: Supplier, val maxDocumentsToProcess: Int)

/** Index entries and each collection group's offset; the group updated longest ago comes next. */
class IndexManager(collectionGroups: Collection<String>) {
    val offsets = LinkedHashMap<String, IndexOffset>()
    val entries = HashMap<DocumentKey, Document>()

    init {
        for (group in collectionGroups) offsets[group] = IndexOffset.NONE
    }

    /**
     * Null when no collection groups were given.
     */
    fun nextCollectionGroupToUpdate() = offsets.keys.firstOrNull()

    /**
     * An unknown group reads as NONE.
     */
    fun getMinOffset(group: String) = offsets[group] ?: IndexOffset.NONE

    fun updateIndexEntries(documents: ImmutableSortedMap) {
        // A key seen again overwrites its earlier document.
        for (entry in documents) (entry as Map.Entry<*, *>).let { entries[it.key as DocumentKey] = it.value as Document }
    }

    fun updateCollectionGroup(group: String, offset: IndexOffset) {
        // Removing the group before putting it back moves it to the end: with groups a, b and c,
        // updating a gives b, c, a, so b comes next.
        offsets.remove(group)
        offsets[group] = offset
    }
}

class LocalDocumentsResult(val batchId: Int, val documents: ImmutableSortedMap) {
    companion object {
        /**
         * views must be a non-null ImmutableSortedMap, or the cast throws.
         */
        fun fromOverlayedDocuments(largestBatchId: Int, views: Any?) = LocalDocumentsResult(largestBatchId, views as ImmutableSortedMap)
    }
}
