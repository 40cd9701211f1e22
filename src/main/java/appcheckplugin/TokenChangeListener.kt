/*
 * An event sink that accepts any value, and a listener that holds one sink.
 */
package appcheckplugin

interface EventSink {
    fun success(event: Any?)
}

class TokenChangeListener(val eventSink: EventSink)
