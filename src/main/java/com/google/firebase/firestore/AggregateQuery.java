/*
 * Pairs a query with the list of aggregate fields to compute over it, both stored as passed.
 */
package com.google.firebase.firestore;

import java.util.List;

/** An aggregate query: the query it runs over and the aggregate fields it computes. */
public class AggregateQuery {
    public final Query query;
    public final List aggregateFields;

    public AggregateQuery(Query query, List aggregateFields) {
        this.query = query;
        this.aggregateFields = aggregateFields;
    }
}
