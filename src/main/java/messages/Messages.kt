/*
 * Declares a reply callback and a helper that wraps one value, null included, in a new ArrayList.
 */
package messages

interface MessageReply {
    fun send(reply: Any?)
}

object ResultLists {
    fun wrapResult(value: Any?) = arrayListOf(value)
}
