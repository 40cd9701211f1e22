/*
 * Lists the three error codes the exception can carry.
 */
package com.google.firebase.firestore;

public enum FirestoreErrorCode {
    ABORTED, UNAVAILABLE, UNAUTHENTICATED
}
