// Stands in for ML Kit's logged telemetry event type.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zznh {
    OPTIONAL_MODULE_FACE_DETECTION_CREATE, OPTIONAL_MODULE_FACE_DETECTION_INFERENCE
}
