/*
 * Delivers a stored value to a listener: only kind 22 acts, casting the value to VideoSize for
 * onVideoSizeChanged.
 */
package events

import app.dispatch.PlayerListener
import media.VideoSize
import mediautil.ListenerEvent

class ValueEvent(private val value: Any?, private val kind: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        if (kind == 22) (listener as PlayerListener).onVideoSizeChanged(value as VideoSize)
    }
}
