/*
 * Every onCues call invokes output exactly once, with an empty list when cues is null.
 */
package renderer

import textoutput.CuesWithTiming

/** Hands the cues of each subtitle event to [output]; no event clears them. */
class TextRenderer(private val output: (List<*>) -> Unit) {
    fun onCues(cues: CuesWithTiming?) = output(cues?.cues ?: emptyList<Any?>())
}
