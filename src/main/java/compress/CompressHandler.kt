/*
 * Keeps a method call with its result callback. Each reply creates a handler bound to the main
 * looper and posts a kind-21 DispatchTask carrying the callback and the value.
 */
package compress

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchTask
import channel.MethodCall
import channel.ResultCallback

class CompressHandler(val call: MethodCall, private val result: ResultCallback?) {
    /** Hands the value to the result callback on the main thread. */
    fun reply(value: Any?) {
        Handler(Looper.getMainLooper()).post(DispatchTask(21, result, value))
    }
}
