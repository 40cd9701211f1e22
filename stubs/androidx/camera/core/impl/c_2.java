// Stands in for CameraX's config option key.
package androidx.camera.core.impl;

public class c_2 {
    public final String a;

    public c_2(String id) {
        a = id;
    }
}
