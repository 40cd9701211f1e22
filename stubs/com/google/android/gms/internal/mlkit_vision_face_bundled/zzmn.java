// Stands in for ML Kit's logged performance mode.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zzmn {
    FAST, ACCURATE
}
