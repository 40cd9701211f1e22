/*
 * Holds one global mutable flag, false until some caller sets it.
 */
package settings

object CompressSettings {
    var debugLogging = false
}
