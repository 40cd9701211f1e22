/*
 * Pairs a worker with the future that holds its result.
 */
package workrunner

import futures.ResultFuture
import work.Worker

class ForwardingRunner(val resultFuture: ResultFuture, val worker: Worker)
