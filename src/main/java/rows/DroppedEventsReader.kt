/*
 * Reads the cursor to its end, filling counts as maps from source to reason to count, then passes
 * counts and the database file size to builders.
 */
package rows

import android.database.Cursor
import builders.BuilderFactory
import eventstore.SQLiteEventStore
import firestoreutil.MappingFunction
import java.io.File

/** Groups (log_source, reason, events_dropped_count) rows per log source into [counts] and builds the metrics. */
class DroppedEventsReader(
    private val store: SQLiteEventStore,
    private val counts: HashMap<Any?, Any?>,
    private val builders: BuilderFactory,
    kind: Int
) : MappingFunction {
    override fun map(t: Any?): Any? {
        val cursor = t as Cursor
        while (cursor.moveToNext()) {
            @Suppress("UNCHECKED_CAST")
            val reasons = counts.getOrPut(cursor.getString(0)) { HashMap<Int, Long>() } as HashMap<Int, Long>
            // A repeated source and reason pair overwrites the earlier count instead of adding to
            // it.
            reasons[cursor.getInt(1)] = cursor.getLong(2)
        }
        // File.length gives 0 when no file exists at the path.
        return builders.build(counts, File(store.getDb().path).length())
    }
}
