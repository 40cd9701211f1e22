package app.callbacks;

/** An in-flight request of a queue. */
public final class b2_2 {
    public final e1_2 b;
    public boolean finished;

    public b2_2(e1_2 queue) {
        b = queue;
    }

    public void q() {
        finished = true;
    }
}
