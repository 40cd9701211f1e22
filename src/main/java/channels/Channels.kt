/*
 * Declares message handling that answers through a reply, and a reply whose reset does nothing by
 * default.
 */
package channels

import messages.MessageReply

interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}

interface Reply {
    fun reply(message: Any?)

    fun reset() {}
}
