package com.google.firebase.firestore;

import java.util.List;

/** An aggregate query: the query it runs over and the aggregate fields it computes. */
public class f_2 {
    public final n1_2 a;
    public final List b;

    public f_2(n1_2 a, List b) {
        this.a = a;
        this.b = b;
    }
}
