package com.google.firebase.firestore;

public class q0_2 extends Exception {
    public final p0_2 a;

    public q0_2(String message, p0_2 a) {
        super(message);
        this.a = a;
    }
}
