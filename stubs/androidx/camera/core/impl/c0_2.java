// Stands in for CameraX's config option priority (highest first).
package androidx.camera.core.impl;

public enum c0_2 {
    ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
}
