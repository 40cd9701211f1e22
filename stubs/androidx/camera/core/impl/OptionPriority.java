// Stands in for CameraX's config option priority (highest first).
package androidx.camera.core.impl;

public enum OptionPriority {
    ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
}
