/*
 * A future result type that adds nothing beyond FutureResult.
 */
package async

interface CallbackFuture : futureresults.FutureResult
