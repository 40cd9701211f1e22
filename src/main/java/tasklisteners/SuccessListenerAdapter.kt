/*
 * Forwards each success result unchanged to target, which must be a DetectionCallback.
 */
package tasklisteners

import com.google.android.gms.tasks.OnSuccessListener
import listeners.DetectionCallback

class SuccessListenerAdapter(kind: Int, private val target: Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = (target as DetectionCallback).onSuccess(result)
}
