/*
 * Turns a cursor row into bundle metadata for a fixed bundle id. Its snapshot version is built
 * from the long in column 1 and the int in column 2.
 */
package com.google.firebase.firestore;

import android.database.Cursor;

public final class BundleMetadataRowMapper implements firestoreutil.MappingFunction {
    private final String bundleId;

    public BundleMetadataRowMapper(String bundleId, int kind) {
        this.bundleId = bundleId;
    }

    @Override
    public Object map(Object row) {
        Cursor cursor = (Cursor) row;
        return new bundle.BundleMetadata(bundleId, new model.SnapshotVersion(cursor.getLong(1), cursor.getInt(2)));
    }
}
