/*
 * Immutable holder of eventCleanUpAge, set once in the constructor.
 */
package eventstore;

public final class EventStoreConfig {
    public final long eventCleanUpAge;

    public EventStoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
