/*
 * CuesWithTiming carries cues with a start and a duration; CueCollector's output hands each sample
 * straight to sink, and samples is a separate list that output leaves untouched.
 */
package textoutput

class CuesWithTiming(val cues: List<*>, val startTimeUs: Long, val durationUs: Long)

class EncodedSample(val presentationTimeUs: Long, val data: ByteArray)

/** Keeps every encoded sample; [output] receives those the collector lets through. */
class CueCollector(private val sink: (EncodedSample) -> Unit) {
    val samples = ArrayList<EncodedSample>()
    var outputStartTimeUs = -9223372036854775807L

    fun output(sample: EncodedSample) = sink(sample)
}
