/*
 * Maps a SQLiteDatabase to a delete of every row in log_event_dropped, so it can run through
 * SQLiteEventStore.inTransaction.
 */
package eventstore

import android.database.sqlite.SQLiteDatabase
import firestoreutil.MappingFunction

/** Kind 0: clears the dropped-event counters once they have been reported. */
class StoreOperation(store: SQLiteEventStore, kind: Int) : MappingFunction {
    override fun map(t: Any?): Any? = (t as SQLiteDatabase).delete("log_event_dropped", null, null)
}
