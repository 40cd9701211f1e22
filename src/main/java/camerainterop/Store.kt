/*
 * Maps an open SQLite database to the number of rows removed from events, comparing timestamps
 * with a strict less-than, so an event exactly at the cutoff is kept.
 */
package camerainterop

import android.database.sqlite.SQLiteDatabase
import eventstore.SQLiteEventStore
import firestoreutil.MappingFunction

/** Kind 2: deletes the events stored before [arg] ms and returns how many. */
class TransactionFunction(store: SQLiteEventStore, kind: Int, private val arg: Long) : MappingFunction {
    override fun map(t: Any?): Any? = (t as SQLiteDatabase).delete("events", "timestamp_ms < ?", arrayOf(arg.toString()))
}
