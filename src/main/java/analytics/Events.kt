/*
 * Listener events that cast the listener to AnalyticsListener and call one of its callbacks with a
 * stored event time; the kind number picks the callback.
 */
package analytics

import mediautil.ListenerEvent

class StringEvent(private val eventTime: EventTime, private val name: String, private val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        val analyticsListener = listener as AnalyticsListener
        // Kind 0 reports an audio decoder release, and any other kind reports a video decoder
        // release.
        if (kind == 0) analyticsListener.onAudioDecoderReleased(eventTime, name) else analyticsListener.onVideoDecoderReleased(eventTime, name)
    }
}

class ExceptionEvent(private val eventTime: EventTime, private val error: Exception, private val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        // Only kind 0 does anything, reporting a video codec error; other kinds leave the listener
        // untouched.
        if (kind == 0) (listener as AnalyticsListener).onVideoCodecError(eventTime, error)
    }
}
