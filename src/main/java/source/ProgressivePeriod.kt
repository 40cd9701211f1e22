/*
 * Reports source info to the listener once: maybeFinishPrepare returns until a seek map is set,
 * then marks itself prepared and passes on duration, seekability and liveness.
 */
package source

import extractor.SeekMap

fun interface PeriodListener {
    fun onSourceInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
}

class ProgressivePeriod(val listener: PeriodListener, val metadataHeaders: Any?, val isLengthKnown: Boolean) {
    var seekMap: SeekMap? = null
    var durationUs = -9223372036854775807L
    var isLive = false
    var dataType = 1
    var isPrepared = false

    fun maybeFinishPrepare() {
        val map = seekMap ?: return
        // Stops a second report when the method is called again after preparing.
        if (isPrepared) return
        isPrepared = true
        listener.onSourceInfoRefreshed(durationUs, map.isSeekable(), isLive)
    }
}
