// Stands in for CameraX's config option key.
package androidx.camera.core.impl;

public class ConfigOption {
    public final String a;

    public ConfigOption(String id) {
        a = id;
    }
}
