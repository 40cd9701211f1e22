// Stands in for ML Kit's logged face-detector options record.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class zzmp {
    public final zzmk classification;
    public final zzmm landmark;
    public final zzml contour;
    public final zzmn performance;
    public final float minFaceSize;
    public final boolean tracking;

    zzmp(zzmk classification, zzmm landmark, zzml contour, zzmn performance, float minFaceSize, boolean tracking) {
        this.classification = classification;
        this.landmark = landmark;
        this.contour = contour;
        this.performance = performance;
        this.minFaceSize = minFaceSize;
        this.tracking = tracking;
    }
}
