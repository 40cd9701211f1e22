/*
 * Holds the aggregate query that was run together with the map of its results.
 */
package com.google.firebase.firestore;

import java.util.Map;

public final class AggregateQuerySnapshot {
    public final AggregateQuery query;
    public final Map data;

    public AggregateQuerySnapshot(AggregateQuery query, Map data) {
        this.query = query;
        this.data = data;
    }
}
