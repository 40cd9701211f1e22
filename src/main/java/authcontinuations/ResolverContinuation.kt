/*
 * Chains after a sign-in task and reshapes its outcome for a caller that expects a map.
 */
package authcontinuations

import authinternal.MultiFactorResolverImpl
import authinternal.User
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Kind 27: a finished sign-in becomes its result, the user's id and the app; a failure stays one. */
class ResolverContinuation(private val resolver: MultiFactorResolverImpl, kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = if (task.isSuccessful) {
        // The task's result must be a User; any other type fails the cast and throws inside the
        // continuation.
        Tasks.forResult(mapOf("uid" to (task.result as User).uid, "appName" to resolver.appName))
    } else {
        Tasks.forException(task.exception!!)
    }
}
