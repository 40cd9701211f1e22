/*
 * Turns a cursor row into a named query for a fixed name. The query bytes come from column 2, and
 * the read version comes from the long in column 0 and the int in column 1. The name must be a
 * String, or the cast throws.
 */
package com.google.firebase.firestore;

import android.database.Cursor;

public final class NamedQueryRowMapper implements firestoreutil.MappingFunction {
    private final Object queryName;

    public NamedQueryRowMapper(int kind, Object bundleCache, Object queryName) {
        this.queryName = queryName;
    }

    @Override
    public Object map(Object row) {
        Cursor cursor = (Cursor) row;
        return new bundle.NamedQuery((String) queryName, cursor.getBlob(2),
                new model.SnapshotVersion(cursor.getLong(0), cursor.getInt(1)));
    }
}
