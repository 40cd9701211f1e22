/*
 * onHandled(false) dispatches the held event back to its view, and onHandled(true) does nothing.
 */
package keyevents

import android.view.KeyEvent
import android.view.View

/** The key event waiting for the app's answer; one it did not handle goes back to the view. */
class KeyEventResponder(private val view: View, private val event: KeyEvent) {
    fun onHandled(handled: Boolean) {
        if (!handled) view.dispatchKeyEvent(event)
    }
}
