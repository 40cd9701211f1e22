// Stands in for the Play services result-to-response converter.
package com.google.android.gms.common.internal;

public interface t_2 {
    Object G(com.google.android.gms.common.api.u_2 result);
}
