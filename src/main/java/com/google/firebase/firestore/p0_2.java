package com.google.firebase.firestore;

public enum p0_2 {
    ABORTED, UNAVAILABLE, UNAUTHENTICATED
}
