/*
 * Logs a message and its throwable at error level through the platform log.
 */
package util

import android.util.Log

object PlayerLog {
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
