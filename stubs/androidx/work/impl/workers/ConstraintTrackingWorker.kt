// Replaces androidx.work's ConstraintTrackingWorker (lock f, stop flag X, result Y) as the program calls it.
package androidx.work.impl.workers

import app.dispatch.DispatchTask
import async.CallbackFuture
import futures.ResultFuture
import work.Worker

class ConstraintTrackingWorker(private val delegate: Worker) : Worker() {
    val f = Any()
    var X = false
    val Y = ResultFuture()

    /**
     * This starts the delegate at once with no constraint check, whereas androidx.work first
     * checks the work's constraints.
     */
    override fun startWork(): CallbackFuture {
        val inner = delegate.startWork()
        inner.addListener(DispatchTask(19, this, inner)) { it.run() }
        return Y
    }
}
