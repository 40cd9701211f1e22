/*
 * An explicit enabled value overrides the default, and null falls back to the default; ListenerKey
 * wraps one such state.
 */
package listenerkeys

class AutoInitState(val owner: Any?, private val defaultEnabled: Boolean) {
    var enabled: Boolean? = null

    fun isEnabled() = enabled ?: defaultEnabled
}

class ListenerKey(val state: AutoInitState)
