// Stands in for ML Kit's logged classification mode.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zzmk {
    NO_CLASSIFICATIONS, ALL_CLASSIFICATIONS
}
