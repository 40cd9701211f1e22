/*
 * A request bound to one queue that records only whether finish has been called.
 */
package app.callbacks;

/** An in-flight request of a queue. */
public final class QueuedRequest {
    public final RequestQueue queue;
    public boolean finished;

    public QueuedRequest(RequestQueue queue) {
        this.queue = queue;
    }

    public void finish() {
        finished = true;
    }
}
