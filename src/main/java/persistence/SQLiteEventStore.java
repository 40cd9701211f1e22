/*
 * Extends the base event store with two helpers: toIdList formats event ids for an SQL IN clause,
 * and recordDropped upserts per-source drop counts.
 */
package persistence;

import android.content.Context;

import java.util.Iterator;

/** The event store as every caller creates it; the same object serves both store names. */
public class SQLiteEventStore extends eventstore.SQLiteEventStore {
    public SQLiteEventStore(Context context, String name, Object wallClock, eventstore.EventStoreConfig config) {
        super(context, name, wallClock, config);
    }

    public static String toIdList(Iterable events) {
        // Example: ids 3, 7 and 9 give (3,7,9), and no events give ().
        StringBuilder ids = new StringBuilder("(");
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            // Every element must be a PersistedEvent, or the cast throws ClassCastException.
            ids.append(((PersistedEvent) iterator.next()).id);
            // A comma goes in only when another id follows, so there is never a trailing one.
            if (iterator.hasNext()) {
                ids.append(',');
            }
        }
        return ids.append(')').toString();
    }

    public void recordDropped(analytics.DroppedEvent event) {
        // The count is bound twice, once as the inserted value and once as the amount added to an
        // existing row for the same log_source and reason; for example, 4 then 2 gives 6.
        getDb().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)"
                        + " ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + ?",
                new Object[] {event.logSource, event.reason.number, event.count, event.count});
    }
}
