/*
 * When run, clears isBusy on target, which must be a CameraScanner or the cast throws.
 */
package runnables

import scanner.CameraScanner

/** Frees the scanner for the next frame once the scan delay has passed. */
class DelayedRunnable(private val target: Any?, kind: Int) : Runnable {
    override fun run() {
        (target as CameraScanner).isBusy = false
    }
}
