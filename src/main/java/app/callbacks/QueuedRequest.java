package app.callbacks;

/** An in-flight request of a queue. */
public final class QueuedRequest {
    public final RequestQueue b;
    public boolean finished;

    public QueuedRequest(RequestQueue queue) {
        b = queue;
    }

    public void q() {
        finished = true;
    }
}
