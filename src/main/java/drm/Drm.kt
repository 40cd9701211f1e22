/*
 * Keeps session-manager state: a prepare count, the playback looper and a set of preacquired
 * sessions, each tied to its manager and dispatcher. acquireSession builds a new DrmSession from
 * the looper, dispatcher and format without touching that state.
 */
package drm

import android.os.Looper
import media.Format

class DrmEventDispatcher

class DrmSessionManager {
    var prepareCount = 0
    var playbackLooper: Looper? = null
    val preacquiredSessions = HashSet<PreacquiredSession>()

    /** Returns null for a format without DRM data. */
    fun acquireSession(looper: Looper, eventDispatcher: DrmEventDispatcher?, format: Format, shouldReleasePreacquiredBeforeRetry: Boolean): DrmSession? =
        if (format.drmInitData == null) null else DrmSession(looper, eventDispatcher, format)
}

class PreacquiredSession(val manager: DrmSessionManager, val eventDispatcher: DrmEventDispatcher?) {
    var isReleased = false
    var drmSession: DrmSession? = null
}
