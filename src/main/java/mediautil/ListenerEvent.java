/*
 * The callback ListenerSet.sendEvent runs once for each listener.
 */
package mediautil;

public interface ListenerEvent {
    void invoke(Object listener);
}
