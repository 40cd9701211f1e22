package com.google.firebase.firestore

import firestorecore.QueryViewSnapshot
import model.Document
import model.DocumentKey

/** A document reference. */
class DocumentReference(val key: DocumentKey, val firestore: FirebaseFirestore)

/** A document snapshot; [doc] is null for a missing document. */
class DocumentSnapshot(
    val firestore: FirebaseFirestore,
    val key: DocumentKey,
    val doc: Document?,
    val isFromCache: Boolean,
    val hasPendingWrites: Boolean
)

/** A transaction of the database [firestore]. */
class Transaction(val firestore: FirebaseFirestore)

/** A query snapshot. */
class QuerySnapshot(val query: Query, val snapshot: QueryViewSnapshot?, val firestore: FirebaseFirestore)
