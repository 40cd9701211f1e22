/*
 * Clears isBusy before onError runs, so the error callback already sees the scanner free; target
 * must be a CameraScanner or the cast throws.
 */
package failurelisteners

import com.google.android.gms.tasks.OnFailureListener
import scanner.CameraScanner

/** A failed detection frees the scanner and goes to its error callback. */
class FailureHandler(private val target: Any?, kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        val scanner = target as CameraScanner
        scanner.isBusy = false
        scanner.onError(e)
    }
}
