/*
 * notifyFinished hands a finished request to each listener in list order.
 */
package app.callbacks;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Active requests (currentRequests, guarded by lock) and the listeners told when one finishes. */
public final class RequestQueue {
    public final Object lock = new Object();
    public final HashSet currentRequests = new HashSet();
    public final CopyOnWriteArrayList<Consumer> listeners = new CopyOnWriteArrayList<>();

    public void notifyFinished(QueuedRequest request) {
        // A copy-on-write list iterates over a snapshot, so listeners added or removed during
        // notification do not disturb the loop.
        for (Consumer listener : listeners) {
            listener.accept(request);
        }
    }
}
