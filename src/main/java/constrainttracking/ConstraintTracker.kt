/*
 * Holds a tracked state value that stays null until something sets it.
 */
package constrainttracking

class ConstraintTracker {
    var currentState: Any? = null
}
