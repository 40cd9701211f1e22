/*
 * Runs local reads and writes for one database client. runQuery gathers the keys of a collection
 * group from the remote documents and the overlays and returns the documents found, while write
 * turns mutations into a new batch on the queue's executor and refreshes the overlays.
 * QueueExecutor bridges a plain Executor to a Task, and AsyncQueue and write both submit through
 * it.
 */
package firestorecore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import local.LocalStore
import model.DocumentKey
import model.IndexOffset
import model.MutableDocument
import model.SnapshotVersion
import mutation.MutationBatch
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** The client of one database; its local store is worked on only through [asyncQueue]. */
class FirestoreClient(val asyncQueue: AsyncQueue, val localStore: LocalStore) {
    var terminated = false

    /**
     * check throws IllegalStateException with this message once terminated is true.
     */
    fun verifyNotTerminated() = check(!terminated) { "The client has already been terminated" }

    /** The local view of the existing documents of the query's collection group. */
    fun runQuery(query: QueryTarget): List<MutableDocument> {
        val view = localStore.localDocuments
        // getOverlays with -1 takes every overlay whose batch id is above -1, and the
        // Int.MAX_VALUE counts leave both lookups without a practical limit.
        val keys = view.remoteDocuments.getAll(query.collectionGroup, IndexOffset.NONE, Int.MAX_VALUE).keys +
            view.overlays.getOverlays(-1, Int.MAX_VALUE, query.collectionGroup).keys
        return view.getDocuments(keys).map { (it as Map.Entry<*, *>).value as MutableDocument }.filter { it.isFoundDocument() }
    }

    /** Queues the mutations as the next batch and lays them over the local view. */
    fun write(mutations: List<*>): Task<Any?> = asyncQueue.executor.submit {
        val queue = localStore.mutationQueue
        // The new id is one more than the last batch's id, or 1 when the queue is empty, so
        // batches 3 and 4 give 5. Reading the id and appending the batch happen in one callable on
        // the serial executor, so two writes never take the same id.
        val batch = MutationBatch((queue.batches.lastOrNull()?.batchId ?: 0) + 1, mutations)
        queue.batches.add(batch)
        // Overlays are recomputed only for the keys that the new batch touches.
        localStore.localDocuments.recalculateAndSaveOverlays(localStore.remoteDocuments.getAll(batch.keys))
    }
}

class AsyncQueue(val executor: QueueExecutor) {
    fun enqueue(r: Runnable) = executor.submit { r.run() }
}

/** Runs each callable on [executor] (a serial one) and completes a Task with its outcome. */
class QueueExecutor(private val executor: Executor) {
    fun submit(c: Callable<*>): Task<Any?> {
        val tcs = TaskCompletionSource<Any?>()
        executor.execute {
            try {
                // A thrown Exception fails the Task instead of escaping to the executor.
                tcs.setResult(c.call())
            } catch (e: Exception) {
                tcs.setException(e)
            }
        }
        return tcs.task
    }
}

/** The documents a query matched in the local store. */
class QueryViewSnapshot(val query: QueryTarget, val documents: List<MutableDocument>)

/** A transaction's state: the version each document was read at. */
class TransactionCore {
    val readVersions = HashMap<DocumentKey, SnapshotVersion>()
}
