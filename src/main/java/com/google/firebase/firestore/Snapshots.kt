package com.google.firebase.firestore

import firestorecore.QueryViewSnapshot
import model.Document
import model.DocumentKey

/** A document reference. */
class t_2(val a: DocumentKey, val b: FirebaseFirestore)

/** A document snapshot; [doc] is null for a missing document. */
class v_2(
    val firestore: FirebaseFirestore,
    val key: DocumentKey,
    val doc: Document?,
    val isFromCache: Boolean,
    val hasPendingWrites: Boolean
)

/** A transaction of the database [b]. */
class v1_2(val b: FirebaseFirestore)

/** A query snapshot. */
class p1_2(val query: n1_2, val snapshot: QueryViewSnapshot?, val firestore: FirebaseFirestore)
