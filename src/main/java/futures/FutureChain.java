/*
 * A settable future with listeners. set, setException and cancel all go through complete, which
 * records the outcome under the object's lock, wakes any blocked get calls and hands each listener
 * to its executor. transformAsync and setFuture build chains by registering listeners that
 * complete another FutureChain from an outcome.
 */
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future that is completed once, by set, setException or cancel, and runs its listeners then. */
public class FutureChain implements futureresults.FutureResult {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    /**
     * Returns the same object when it already is a FutureChain; otherwise a new chain is completed
     * from the given future through setFuture.
     */
    public static FutureChain from(futureresults.FutureResult future) {
        if (future instanceof FutureChain) {
            return (FutureChain) future;
        }
        FutureChain chain = new FutureChain();
        chain.setFuture(future);
        return chain;
    }

    public FutureChain transformAsync(AsyncFunction function, Executor executor) {
        FutureChain result = new FutureChain();
        // A cancellation or failure passes to result unchanged. function runs only on success, and
        // the future it returns then completes result; if apply throws, result fails with that
        // exception.
        addListener(() -> {
            if (cancelled) {
                result.cancel(false);
            } else if (failure != null) {
                result.setException(failure);
            } else {
                try {
                    result.setFuture(function.apply(value));
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }, executor);
        return result;
    }

    /** Completes this future as the given one completes. */
    public void setFuture(futureresults.FutureResult future) {
        // Runs on the completing thread, because Runnable::run executes directly. An
        // ExecutionException is unwrapped so this chain fails with the original cause, and a
        // cancelled or interrupted source cancels this chain.
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (CancellationException | InterruptedException e) {
                cancel(false);
            }
        }, Runnable::run);
    }

    public boolean set(Object result) {
        return complete(result, null, false);
    }

    public boolean setException(Throwable throwable) {
        return complete(null, throwable, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    private boolean complete(Object result, Throwable throwable, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            // A second completion returns false and leaves the stored outcome alone, so set(1)
            // followed by set(2) keeps 1.
            if (done) {
                return false;
            }
            done = true;
            value = result;
            failure = throwable;
            cancelled = cancel;
            // Listeners are copied and cleared while the lock is held, so each one runs exactly
            // once; they are run after the lock is released, so listener code never executes while
            // holding this monitor.
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Each listener is wrapped so that it is submitted to its own executor. One added before
        // completion waits in the list, and one added after completion is submitted at once from
        // the calling thread.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // done is checked again after every wake-up, so a spurious wake-up goes back to waiting.
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, and each pass waits only for the time left: with a 100 ms
        // timeout and a wake-up after 30 ms, the next wait is about 70 ms.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        // Cancellation is checked first; a failure is wrapped in ExecutionException; otherwise the
        // value, possibly null, is returned.
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
