/*
 * Holds a named channel call with its arguments, and a single-method success callback.
 */
package channel

class MethodCall(val method: String, val arguments: Any?)

fun interface ResultCallback {
    fun success(result: Any?)
}
