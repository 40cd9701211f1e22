/*
 * Declares the database type, with no members, that queries and snapshots hold.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
}
