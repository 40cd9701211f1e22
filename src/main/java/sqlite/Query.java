/*
 * Wraps one SQL string run against a database: binding turns the arguments into strings, then
 * firstValue maps the first row or forEach visits every row, closing the cursor each time.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

public final class Query {
    private final SQLiteDatabase db;
    private final String sql;
    private String[] args;

    public Query(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public Query binding(Object... values) {
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns null into the text null, not into SQL NULL.
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public Object firstValue(firestoreutil.MappingFunction rowMapper) {
        // args stays null when binding was never called, which suits SQL without placeholders.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // An empty result gives null without calling rowMapper.
            return cursor.moveToFirst() ? rowMapper.map(cursor) : null;
        }
    }

    public void forEach(Consumer<Cursor> rowConsumer) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rowConsumer.accept(cursor);
            }
        }
    }
}
