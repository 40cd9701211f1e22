// Stands in for ML Kit's logged detector flavour.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum zznf {
    TYPE_THIN, TYPE_THICK
}
