// Stands in for ML Kit's logged contour mode.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zzml {
    NO_CONTOURS, ALL_CONTOURS
}
