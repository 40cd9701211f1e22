package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final FirestoreErrorCode a;

    public FirebaseFirestoreException(String message, FirestoreErrorCode a) {
        super(message);
        this.a = a;
    }
}
