/*
 * Forwards warning and debug messages to android.util.Log under the caller's tag.
 */
package logging

import android.util.Log

object CameraLog {
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
