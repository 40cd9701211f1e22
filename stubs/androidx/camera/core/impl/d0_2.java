// Stands in for CameraX's read-only config.
package androidx.camera.core.impl;

import java.util.Set;

public interface d0_2 {
    Object s(c_2 option, c0_2 priority);

    c0_2 d0(c_2 option);

    Object I(c_2 option);

    Set K();

    Set U(c_2 option);

    boolean l(c_2 option);

    Object e0(c_2 option, Object defaultValue);
}
