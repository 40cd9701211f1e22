// Stands in for a response object that carries an API result.
package androidx.camera.core.impl;

public class j0_2 {
    public com.google.android.gms.common.api.u_2 a;
}
