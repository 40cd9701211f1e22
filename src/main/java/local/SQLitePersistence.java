/*
 * Opens the named private database and makes sure its four tables exist; CREATE TABLE IF NOT
 * EXISTS leaves existing tables and rows unchanged on every later open. query wraps SQL in an
 * sqlite.Query, and execute runs a statement with bound arguments.
 */
package local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The local store's SQLite database: bundles, named queries and the target references LRU collection reads. */
public final class SQLitePersistence {
    private final SQLiteDatabase db;

    public SQLitePersistence(Context context, String name) {
        // MODE_PRIVATE limits the database file to this app, and openOrCreateDatabase creates it
        // on first use.
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS bundles (bundle_id TEXT PRIMARY KEY, schema_version INTEGER,"
                + " create_time_seconds INTEGER, create_time_nanos INTEGER, total_documents INTEGER, total_bytes INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER,"
                + " read_time_nanos INTEGER, bundled_query_proto BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS targets (target_id INTEGER PRIMARY KEY,"
                + " last_listen_sequence_number INTEGER)");
        // Target 0 marks a document as cached; a document with no other row is orphaned.
        db.execSQL("CREATE TABLE IF NOT EXISTS target_documents (target_id INTEGER, path TEXT,"
                + " sequence_number INTEGER, PRIMARY KEY (target_id, path))");
    }

    public sqlite.Query query(String sql) {
        return new sqlite.Query(db, sql);
    }

    public void execute(String sql, Object... args) {
        // Arguments bind to the ? placeholders in order, so values are never spliced into the SQL
        // text.
        db.execSQL(sql, args);
    }
}
