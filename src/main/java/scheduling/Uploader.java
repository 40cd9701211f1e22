/*
 * Keeps stores for events and for metrics, which may be the same SQLiteEventStore instance.
 */
package scheduling;

public final class Uploader {
    public final persistence.SQLiteEventStore eventStore;
    public final persistence.SQLiteEventStore metricsStore;

    public Uploader(persistence.SQLiteEventStore eventStore, persistence.SQLiteEventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
