/*
 * Replaces timeline on every refresh from its period, starting from the empty timeline before the
 * first refresh.
 */
package source

import media.SinglePeriodTimeline
import media.Timeline

/** The source of a progressive period: each refresh of the period publishes a timeline of its one period. */
class ProgressiveSource : PeriodListener {
    var timeline: Timeline = Timeline.EMPTY

    // The source itself is its period's uid, so the uid stays the same across refreshes.
    override fun onSourceInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean) {
        timeline = SinglePeriodTimeline(durationUs, this, isLive)
    }
}
