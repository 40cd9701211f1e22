/*
 * Maps a database to the distinct transport contexts that own at least one event; the join drops
 * contexts that have no events, and DISTINCT merges repeats.
 */
package queries

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import eventstore.SQLiteEventStore
import firestoreutil.MappingFunction
import transport.TransportContext

/** Kind 18: the transport contexts that have stored events. */
class StoreQuery(kind: Int) : MappingFunction {
    override fun map(t: Any?): Any? = SQLiteEventStore.tryWithCursor(
        (t as SQLiteDatabase).rawQuery(
            "SELECT DISTINCT t.backend_name, t.priority FROM transport_contexts t JOIN events e ON e.context_id = t._id",
            arrayOf()
        )
    ) { cursor ->
        val contexts = ArrayList<TransportContext>()
        // Column 0 is backend_name and column 1 is priority, in SELECT order; with no rows, an
        // empty list is returned.
        while ((cursor as Cursor).moveToNext()) contexts.add(TransportContext(cursor.getString(0), cursor.getInt(1)))
        contexts
    }
}
