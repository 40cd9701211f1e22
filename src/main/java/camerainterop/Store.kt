package camerainterop

import analytics.DroppedEvent
import android.database.sqlite.SQLiteDatabase
import eventstore.SQLiteEventStore
import firestoreutil.MappingFunction
import transport.DropReason

/** Kind 2: deletes the events stored before [arg] ms, records them as dropped, returns how many. */
class TransactionFunction(private val store: SQLiteEventStore, kind: Int, private val arg: Long) : MappingFunction {
    override fun map(t: Any?): Any? {
        val db = t as SQLiteDatabase
        val args = arrayOf(arg.toString())
        SQLiteEventStore.tryWithCursor(
            db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
        ) { cursor ->
            while ((cursor as android.database.Cursor).moveToNext()) {
                (store as persistence.SQLiteEventStore).recordDropped(
                    DroppedEvent(cursor.getString(1), cursor.getLong(0), DropReason.MESSAGE_TOO_OLD)
                )
            }
        }
        return db.delete("events", "timestamp_ms < ?", args)
    }
}
