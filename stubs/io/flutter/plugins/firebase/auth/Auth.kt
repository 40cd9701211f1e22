// Stands in for the auth plugin's channel classes: result callback, completion listener, phone values, resolver registry.
package io.flutter.plugins.firebase.auth

import authcore.MultiFactorAssertion
import authcore.MultiFactorResolver
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import messages.MessageReply
import pigeon.ChannelError
import pigeon.PigeonErrors

class PigeonResult(private val wrapped: ArrayList<Any?>, private val reply: MessageReply, kind: Int) {
    fun success(value: Any?) {
        wrapped.add(value)
        reply.send(wrapped)
    }

    fun a(error: ChannelError) {
        wrapped.addAll(PigeonErrors.wrapError(error))
        reply.send(wrapped)
    }
}

class TaskResultListener(private val target: Any?, kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val result = target as PigeonResult
        if (task.isSuccessful) result.success(task.result) else result.a(PigeonErrors.toFlutterError(task.exception!!))
    }
}

class PhoneAssertion(val a: String?, val b: String?)

object MultiFactorRegistry {
    val c = HashMap<String, MultiFactorResolver>()
    val d = HashMap<String, MultiFactorAssertion>()
}
