/*
 * Adds to FutureChain a volatile copy of the outcome, plus a Cancellation record that keeps the
 * interrupt flag.
 */
package futures

import async.CallbackFuture

class Cancellation(val wasInterrupted: Boolean)

/** A FutureChain whose outcome is also kept in value: the result, the failure or a Cancellation. */
class ResultFuture : FutureChain(), CallbackFuture {
    @Volatile
    var value: Any? = null

    /**
     * value is set only when this call won the completion, so the first outcome stays. It is
     * written after super returns, which is after the listeners have run; setFuture also goes
     * through these overrides.
     */
    override fun set(result: Any?) = super.set(result).also { if (it) value = result }

    override fun setException(throwable: Throwable) = super.setException(throwable).also { if (it) value = throwable }

    override fun cancel(mayInterruptIfRunning: Boolean) =
        super.cancel(mayInterruptIfRunning).also { if (it) value = Cancellation(mayInterruptIfRunning) }
}
