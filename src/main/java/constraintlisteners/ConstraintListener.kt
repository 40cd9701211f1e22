/*
 * Declares a single-method listener that receives a constraint's new value.
 */
package constraintlisteners

fun interface ConstraintListener {
    fun onConstraintChanged(newValue: Any?)
}
