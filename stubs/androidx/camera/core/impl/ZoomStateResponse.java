// Stands in for a response object that carries an API result.
package androidx.camera.core.impl;

public class ZoomStateResponse {
    public com.google.android.gms.common.api.Result a;
}
