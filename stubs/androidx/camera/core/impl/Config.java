// Stands in for CameraX's read-only config.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {
    Object s(ConfigOption option, OptionPriority priority);

    OptionPriority d0(ConfigOption option);

    Object I(ConfigOption option);

    Set K();

    Set U(ConfigOption option);

    boolean l(ConfigOption option);

    Object e0(ConfigOption option, Object defaultValue);
}
