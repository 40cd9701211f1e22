/*
 * Ties token refresh to listeners: adding a token listener updates the refresh manager's listener
 * count, and shouldScheduleRefresh holds only while auto-refresh is on and the count is above
 * zero. TokenRefresher posts its refresh runnable on a handler.
 */
package appcheck

import android.os.Handler
import appcheckinterop.AppCheckTokenListener
import appcheckinterop.InternalAppCheckProvider
import appchecktoken.AppCheckToken
import appcheckplugin.TokenChangeListener
import clock.Clock
import java.util.concurrent.Executor

class DefaultAppCheck(storage: TokenStorage, val executor: Executor, val refreshManager: RefreshManager) :
    TokenController(storage), InternalAppCheckProvider {
    val tokenChangeListeners = ArrayList<TokenChangeListener>()
    val tokenListeners = ArrayList<AppCheckTokenListener>()

    fun addTokenListener(listener: AppCheckTokenListener) {
        tokenListeners.add(listener)
        // The count mirrors the list size after each add, so shouldScheduleRefresh turns true with
        // the first listener.
        refreshManager.listenerCount = tokenListeners.size
    }
}

/** When the next token refresh is due, and whether one is wanted (auto-refresh on, someone listening). */
class RefreshManager(val refresher: TokenRefresher, val clock: Clock) {
    /**
     * Starts at -1, before any refresh time is set.
     */
    var nextRefreshTimeMillis = -1L
    var autoRefreshEnabled = true
    var listenerCount = 0

    fun shouldScheduleRefresh() = autoRefreshEnabled && listenerCount > 0
}

/** Runs [refresh] after the given delay, replacing a refresh still waiting. */
class TokenRefresher(private val handler: Handler, private val refresh: Runnable) {
    fun scheduleRefresh(delayMillis: Long) {
        handler.removeCallbacks(refresh)
        // A negative delay is clamped to zero, so -500 runs the refresh at once.
        handler.postDelayed(refresh, maxOf(0L, delayMillis))
    }
}

/** What interop listeners get: the raw token. */
class TokenResult(val token: String) {
    companion object {
        fun fromAppCheckToken(token: AppCheckToken) = TokenResult(token.token)
    }
}
