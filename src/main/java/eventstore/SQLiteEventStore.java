/*
 * Opens an app-private SQLite database and makes sure its three tables exist. Callers get the
 * handle and two helpers: one runs a mapping function inside a transaction, the other runs one
 * over a cursor and always closes it.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Event store on a SQLite database whose tables it creates itself. */
public class SQLiteEventStore {
    public final Object wallClock;
    public final EventStoreConfig config;
    private final SQLiteDatabase db;

    public SQLiteEventStore(Context context, String name, Object wallClock, EventStoreConfig config) {
        this.wallClock = wallClock;
        this.config = config;
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes this setup repeatable, so reopening an existing database keeps its
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY,"
                + " backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY,"
                + " context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL,"
                + " uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER,"
                + " num_attempts INTEGER NOT NULL DEFAULT 0)");
        // The composite key allows one counter row per pair of log source and reason.
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL,"
                + " reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL,"
                + " PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public Object inTransaction(firestoreutil.MappingFunction function) {
        db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only when map returns normally; if map throws,
            // endTransaction rolls the work back.
            Object result = function.map(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object tryWithCursor(Cursor cursor, firestoreutil.MappingFunction function) {
        try {
            return function.map(cursor);
        } finally {
            // The cursor is closed even when map throws, so callers must not use it afterwards.
            cursor.close();
        }
    }
}
