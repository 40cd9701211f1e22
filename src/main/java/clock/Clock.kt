/*
 * Abstracts reading the time: currentTimeMillis forwards to getTime, and WallClock reads the
 * system clock.
 */
package clock

interface Clock {
    fun getTime(): Long

    fun currentTimeMillis() = getTime()
}

object WallClock : Clock {
    override fun getTime() = System.currentTimeMillis()
}
