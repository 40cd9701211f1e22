/*
 * A null throws NullPointerException, while an empty string or a false condition throws
 * IllegalArgumentException through require.
 */
package preconditions

object Preconditions {
    fun checkNotNull(x: Any?) {
        if (x == null) throw NullPointerException()
    }

    fun checkNotEmpty(s: String?) = require(!s.isNullOrEmpty()) { "Given String is empty or null" }

    fun checkArgument(message: String, condition: Boolean) = require(condition) { message }
}
