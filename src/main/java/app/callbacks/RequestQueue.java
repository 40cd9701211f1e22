package app.callbacks;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Active requests (e, guarded by b) and the listeners told when one finishes. */
public final class RequestQueue {
    public final Object b = new Object();
    public final HashSet e = new HashSet();
    public final CopyOnWriteArrayList<Consumer> listeners = new CopyOnWriteArrayList<>();

    public void b(QueuedRequest request) {
        for (Consumer listener : listeners) {
            listener.accept(request);
        }
    }
}
