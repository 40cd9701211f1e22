/*
 * Throws an IllegalStateException with no message when the given condition is false.
 */
package checks

object StateChecks {
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
