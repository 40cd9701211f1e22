/*
 * Turns a finished task's MutableDocument into the caller's result. A found document is returned
 * as is and a no-document becomes null. Any other state throws a Firestore exception with code
 * UNAVAILABLE.
 */
package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirestoreErrorCode
import com.google.firebase.firestore.FirebaseFirestoreException
import model.MutableDocument

/** Kind 18: a document read from the cache; a no-document gives null, one the cache lacks fails. */
class ResultContinuation(kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        // Reading result from a failed task throws, so the continuation fails with the task's
        // error before any check. A result that is not a MutableDocument throws
        // ClassCastException.
        val document = task.result as MutableDocument
        return when {
            document.isFoundDocument() -> document
            document.isNoDocument() -> null
            else -> throw FirebaseFirestoreException("Failed to get document from cache.", FirestoreErrorCode.UNAVAILABLE)
        }
    }
}
