/*
 * Holds the in-memory token beside its storage; every instance starts a background thread while it
 * is being constructed.
 */
package appcheck

import app.dispatch.DispatchTask
import appchecktoken.AppCheckToken
import com.google.android.gms.tasks.TaskCompletionSource

/** Keeps the current token and its stored copy; DefaultAppCheck is one. */
open class TokenController(val storage: TokenStorage) {
    /**
     * Null until a token is set.
     */
    var cachedToken: AppCheckToken? = null

    /** Completes once the stored token has been read back on a background thread. */
    val storedTokenTask = TaskCompletionSource<Void?>().also { Thread(DispatchTask(23, this, it)).start() }.task
}
