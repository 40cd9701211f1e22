/*
 * The callback ListenerSet runs after each listener receives an event, passing that event's flag.
 */
package mediautil;

public interface IterationFinishedEvent {
    void onIterationFinished(Object listener, media.FlagSet eventFlags);
}
