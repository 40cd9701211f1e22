/*
 * PlaylistTracker maps each URI to its bundle; a bundle loads at once when its earliest next load
 * time has passed, and otherwise posts a single delayed task through the handler.
 */
package playlist

import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import app.dispatch.DispatchTask

class PlaylistTracker {
    val bundles = HashMap<Uri, PlaylistBundle>()
}

class PlaylistBundle(private val handler: Handler, private val loader: PlaylistLoader) {
    var loadPending = false
    var earliestNextLoadTimeMs = 0L

    /** Loads now, or once earliestNextLoadTimeMs is reached; one delayed load at a time. */
    fun loadPlaylist(allowRetry: Boolean) {
        // A pending delayed load makes later calls return, so the handler never holds two.
        if (loadPending) return
        // Example: earliest 5000 and now 4200 give an 800 ms delay; with the default of 0, the
        // delay is negative and the load happens immediately.
        val delayMs = earliestNextLoadTimeMs - SystemClock.elapsedRealtime()
        if (delayMs > 0) {
            loadPending = true
            handler.postDelayed(DispatchTask(5, this, loader.uri), delayMs)
        } else {
            loadPlaylistNow(loader.uri)
        }
    }

    fun loadPlaylistNow(uri: Uri) {
        loader.load(uri)
    }
}
