package com.google.firebase.firestore;

import java.util.Map;

public final class g_2 {
    public final f_2 query;
    public final Map data;

    public g_2(f_2 query, Map data) {
        this.query = query;
        this.data = data;
    }
}
