/*
 * Pairs a core query target with the database it runs against, both fixed at construction.
 */
package com.google.firebase.firestore;

import firestorecore.QueryTarget;

/** The public query object: the core query and the database it belongs to. */
public class Query {
    public final QueryTarget query;
    public final FirebaseFirestore firestore;

    public Query(QueryTarget query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}
