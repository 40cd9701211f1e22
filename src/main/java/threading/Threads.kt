/*
 * Throws IllegalStateException unless the caller's looper is the main looper.
 */
package threading

import android.os.Looper

object Threads {
    fun checkMainThread() = check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
}
