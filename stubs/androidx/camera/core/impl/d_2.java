// Stands in for CameraX's identifier wrapping an object.
package androidx.camera.core.impl;

public final class d_2 {
    public final Object a;

    public d_2(Object value) {
        a = value;
    }
}
