/*
 * Types for running work: a launcher stops work by token and reason, and a Worker starts work and
 * returns a future.
 */
package work

import async.CallbackFuture
import futures.ResultFuture

class RunToken(val id: String)

fun interface WorkLauncher {
    fun stopWork(token: RunToken, reason: Int)
}

abstract class Worker {
    abstract fun startWork(): CallbackFuture
}

class WorkerRunner(val resultFuture: ResultFuture)
