// Stands in for the Play services result-to-response converter.
package com.google.android.gms.common.internal;

public interface ResultConverter {
    Object G(com.google.android.gms.common.api.Result result);
}
