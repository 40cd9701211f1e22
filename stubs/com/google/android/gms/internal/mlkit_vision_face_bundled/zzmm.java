// Stands in for ML Kit's logged landmark mode.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zzmm {
    NO_LANDMARKS, ALL_LANDMARKS
}
