/*
 * Fans events out to registered listeners, then reports each delivery to an optional
 * iteration-finished callback.
 */
package mediautil;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    public IterationFinishedEvent iterationFinishedEvent;

    public ListenerSet(IterationFinishedEvent iterationFinishedEvent) {
        this.iterationFinishedEvent = iterationFinishedEvent;
    }

    /** Delivers the event to each listener, then tells the iteration-finished event of its flag. */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during
        // delivery neither break nor change this loop. A listener added twice is kept once.
        for (Object listener : listeners) {
            event.invoke(listener);
            if (iterationFinishedEvent != null) {
                // A new FlagSet is made for each listener, holding only eventFlag.
                media.FlagSet flags = new media.FlagSet();
                flags.flags.put(eventFlag, true);
                iterationFinishedEvent.onIterationFinished(listener, flags);
            }
        }
    }
}
