/*
 * Runs commands one after another on another executor. execute queues each command wrapped in a
 * DispatchTask that is handed this instance, and only scheduleNext passes the head of the queue to
 * the inner executor.
 */
package executor

import app.dispatch.DispatchTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the commands one at a time, in order, on the given executor. */
class OrderedExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(DispatchTask(13, command, this))
        // While active is non-null the command only waits in the queue; active becomes null again
        // only when scheduleNext polls an empty queue.
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
