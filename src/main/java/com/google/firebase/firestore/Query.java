package com.google.firebase.firestore;

import firestorecore.QueryTarget;

/** The public query object: the core query and the database it belongs to. */
public class Query {
    public final QueryTarget a;
    public final FirebaseFirestore b;

    public Query(QueryTarget a, FirebaseFirestore b) {
        this.a = a;
        this.b = b;
    }

    public QueryTarget getQuery() {
        return a;
    }
}
