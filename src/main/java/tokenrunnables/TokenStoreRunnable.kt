/*
 * An alias only: TokenStoreRunnable names the same class as DispatchTask.
 */
package tokenrunnables

typealias TokenStoreRunnable = app.dispatch.DispatchTask
