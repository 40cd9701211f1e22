/*
 * Models a player that tracks its playback state and tells two audiences of changes: plain player
 * listeners through its own listener set, and analytics listeners through an AnalyticsCollector.
 * updatePlaybackState swaps in the new state and copies its timeline and period into the
 * collector. It then sends a timeline event under flag 0 when the timeline changed, and a
 * discontinuity event under flag 11 when asked. Messages reach components through
 * PlayerInternal.deliverMessage, which skips canceled messages and marks delivered ones processed.
 */
package app.dispatch

import analytics.AnalyticsCollector
import collect.ImmutableList
import exoplayer.ExoPlayerImpl
import exoplayer.PlaybackInfo
import media.MediaPeriodId
import media.Timeline
import media.Tracks
import media.VideoSize
import mediautil.ListenerEvent
import mediautil.ListenerSet
import trackselection.TrackSelectorResult
import video.VideoListener

/**
 * Immutable snapshot of the timeline, the current period, and the requested and actual positions.
 */
class PlaybackState(val timeline: Timeline, val periodId: MediaPeriodId, val requestedPositionUs: Long, val positionUs: Long)

/**
 * Wraps a playback state with the acknowledgement count and any discontinuity, with its reason,
 * that an update carries.
 */
class PlaybackInfoUpdate(val playbackState: PlaybackState) {
    var acks = 0
    var hasDiscontinuity = false
    var discontinuityReason = 0
}

class SourceSnapshot(var timeline: Timeline)

/**
 * Joins several timelines: it is empty only when all of them are, and a period comes from the
 * first timeline that has it.
 */
class PlaylistTimeline(val timelines: Array<Timeline>) : Timeline() {
    override fun isEmpty() = timelines.all { it.isEmpty() }

    override fun getPeriodByUid(uid: Any?, period: Period?): Period? = timelines.firstNotNullOfOrNull { it.getPeriodByUid(uid, period) }
}

/**
 * Player callbacks that all do nothing by default, so a listener overrides only the ones it needs.
 */
interface PlayerListener {
    fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    fun onPositionDiscontinuity(reason: Int, windowStartPositionUs: Long) {}

    fun onVideoSizeChanged(videoSize: VideoSize) {}
}

/** The player; as an [ExoPlayerImpl] it starts idle, with no tracks, no error and play-when-ready off. */
class PlayerImpl(var playbackState: PlaybackState) :
    ExoPlayerImpl(PlaybackInfo(TrackSelectorResult(Tracks(ImmutableList.asImmutableList(0, arrayOf()))), null, 1, false, 0)) {
    val analyticsCollector = AnalyticsCollector()
    val listeners = ListenerSet(null)
    val sourceSnapshots = ArrayList<SourceSnapshot>()
    val period = Timeline.Period()
    var pendingAcks = 0
    var discontinuityReason = 0
    var hasPendingDiscontinuity = false
    var maskingWindowIndex = -1
    var maskingPositionMs = 0L
    var videoSize: VideoSize? = null

    init {
        // Installs the collector's iteration-finished callback over this player as soon as the
        // player is built.
        analyticsCollector.setPlayer(this)
    }

    fun updatePlaybackState(
        state: PlaybackState,
        timelineChangeReason: Int,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        oldMaskingIndex: Int,
        repeatCurrentItem: Boolean
    ) {
        val previous = playbackState
        playbackState = state
        // Set before any event is sent, so the event times created below carry the new timeline
        // and period.
        analyticsCollector.timeline = state.timeline
        analyticsCollector.mediaPeriodId = state.periodId
        // Kotlin's != calls equals, so a new timeline equal to the previous one sends no event.
        if (previous.timeline != state.timeline) {
            listeners.sendEvent(0, ListenerEvent { (it as PlayerListener).onTimelineChanged(state.timeline, timelineChangeReason) })
            // Analytics listeners have no callback of their own for this; the collector's
            // iteration-finished event updates their sessions from the flag.
            analyticsCollector.sendEvent(analyticsCollector.createEventTime(), 0, ListenerEvent {})
        }
        // The reason and window start position reach only player listeners; the analytics event
        // records just its event time under flag 11.
        if (positionDiscontinuity) {
            listeners.sendEvent(11, ListenerEvent {
                (it as PlayerListener).onPositionDiscontinuity(discontinuityReason, discontinuityWindowStartPositionUs)
            })
            analyticsCollector.sendEvent(analyticsCollector.createEventTime(), 11, ListenerEvent {})
        }
    }
}

class PlayerComponentListener(val player: PlayerImpl) : VideoListener

/**
 * A component that handles a typed message and may fail with PlayerException.
 */
fun interface MessageTarget {
    @Throws(PlayerException::class)
    fun handleMessage(type: Int, payload: Any?)
}

class PlayerMessage(val target: MessageTarget, val type: Int, val payload: Any?) {
    var isCanceled = false
    var isDelivered = false

    /**
     * Records whether the message reached its target.
     */
    fun markAsProcessed(delivered: Boolean) {
        isDelivered = delivered
    }
}

class PlayerException(message: String?, cause: Throwable? = null) : Exception(message, cause)

class PlayerInternal {
    companion object {
        @Throws(PlayerException::class)
        fun deliverMessage(message: PlayerMessage) {
            // A canceled message is neither handled nor marked processed.
            if (message.isCanceled) return
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                message.markAsProcessed(true)
            }
        }
    }
}
