// Stands in for CameraX's identifier wrapping an object.
package androidx.camera.core.impl;

public final class Identifier {
    public final Object a;

    public Identifier(Object value) {
        a = value;
    }
}
