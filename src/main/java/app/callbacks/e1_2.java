package app.callbacks;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Active requests (e, guarded by b) and the listeners told when one finishes. */
public final class e1_2 {
    public final Object b = new Object();
    public final HashSet e = new HashSet();
    public final CopyOnWriteArrayList<Consumer> listeners = new CopyOnWriteArrayList<>();

    public void b(b2_2 request) {
        for (Consumer listener : listeners) {
            listener.accept(request);
        }
    }
}
