/*
 * A checked exception that carries a message and the error code callers branch on, such as
 * UNAUTHENTICATED.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final FirestoreErrorCode code;

    public FirebaseFirestoreException(String message, FirestoreErrorCode code) {
        super(message);
        this.code = code;
    }
}
