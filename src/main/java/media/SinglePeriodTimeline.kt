/*
 * Implements a timeline that is never empty and whose one period is found by uid equality.
 */
package media

/** A timeline of one period, of the given duration and live or not, whose window starts where the period starts. */
class SinglePeriodTimeline(@JvmField val durationUs: Long, @JvmField val uid: Any, @JvmField val isLive: Boolean) : Timeline() {
    override fun isEmpty() = false

    override fun getPeriodByUid(uid: Any?, period: Period?): Period? {
        // Kotlin's != calls equals, so any equal uid matches. A null period gives null even for a
        // matching uid.
        if (uid != this.uid) return null
        return period?.also {
            it.uid = uid
            it.positionInWindowUs = 0
            it.isLive = isLive
        }
    }
}
