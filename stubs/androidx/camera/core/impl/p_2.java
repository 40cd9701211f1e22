// Stands in for CameraX's readable config, whose reads go to A().
package androidx.camera.core.impl;

public interface p_2 extends d0_2 {
    d0_2 A();
}
