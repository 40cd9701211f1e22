/*
 * Holds one launcher value of any type, stored as given.
 */
package scheduling

class DelayedStopper(val launcher: Any?)
