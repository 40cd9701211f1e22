/*
 * Holds the id of one event row, which toIdList joins into an SQL list.
 */
package persistence;

/** One row of the events table. */
public final class PersistedEvent {
    public final long id;

    public PersistedEvent(long id) {
        this.id = id;
    }
}
