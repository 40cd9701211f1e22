/*
 * Holds a thread priority with an optional StrictMode policy, and defines a FutureChain subtype.
 */
package executors

import android.os.StrictMode

class ThreadSettings(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)

class SettableTask : futures.FutureChain()
