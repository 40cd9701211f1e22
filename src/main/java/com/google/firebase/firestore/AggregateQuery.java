package com.google.firebase.firestore;

import java.util.List;

/** An aggregate query: the query it runs over and the aggregate fields it computes. */
public class AggregateQuery {
    public final Query a;
    public final List b;

    public AggregateQuery(Query a, List b) {
        this.a = a;
        this.b = b;
    }
}
