// Stands in for CameraX's readable config, whose reads go to A().
package androidx.camera.core.impl;

public interface ReadableConfig extends Config {
    Config A();
}
