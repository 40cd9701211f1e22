package com.google.firebase.firestore;

import android.database.Cursor;

public final class m0_2 implements firestoreutil.MappingFunction {
    private final String bundleId;

    public m0_2(String bundleId, int kind) {
        this.bundleId = bundleId;
    }

    @Override
    public Object map(Object row) {
        Cursor cursor = (Cursor) row;
        return new bundle.BundleMetadata(bundleId, new model.SnapshotVersion(cursor.getLong(1), cursor.getInt(2)));
    }
}
