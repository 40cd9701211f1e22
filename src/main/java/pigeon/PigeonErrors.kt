/*
 * Turns exceptions into ChannelError, or into a three-element list: code, message and details for
 * a ChannelError, otherwise the string form, the class name and the cause with its stack trace.
 */
package pigeon

import android.util.Log

class ChannelError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

object PigeonErrors {
    fun toFlutterError(e: Exception) = e as? ChannelError ?: ChannelError("unknown", e.message, null)

    fun wrapError(t: Throwable): ArrayList<Any?> = if (t is ChannelError) {
        arrayListOf(t.code, t.message, t.details)
    } else {
        arrayListOf(t.toString(), t.javaClass.simpleName, "Cause: ${t.cause}, Stacktrace: ${Log.getStackTraceString(t)}")
    }
}
