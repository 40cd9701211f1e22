// Stands in for ML Kit's event details of a log record.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public class zzng {
}
