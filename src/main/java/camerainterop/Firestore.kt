/*
 * Holds a write's mutation list, and a runnable that counts the documents a query returns. The
 * runnable completes a task with that count for each requested aggregate, and completes it with
 * the exception on any failure.
 */
package camerainterop

import com.google.android.gms.tasks.TaskCompletionSource
import firestorecore.FirestoreClient
import firestorecore.QueryTarget

class PendingWrite(val mutations: List<*>)

/** Kind 8: runs the aggregates over the query's local documents; each must be "count". */
class QueuedRunnable(
    private val client: FirestoreClient,
    private val query: QueryTarget,
    private val aggregates: List<*>,
    private val tcs: TaskCompletionSource<Any?>,
    kind: Int
) : Runnable {
    override fun run() {
        try {
            val count = client.runQuery(query).size.toLong()
            // Duplicate aggregate entries collapse into one map key, and an empty aggregate list
            // gives an empty map.
            tcs.setResult(aggregates.associateWith { require(it == "count") { "Unsupported aggregate: $it" }; count })
        } catch (e: Exception) {
            tcs.setException(e)
        }
    }
}
