// Stands in for ML Kit's face-detector options.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public class zzst {
    final int classification, landmark, contour, performance;
    final float minFaceSize;
    final boolean tracking;

    public zzst(int classification, int landmark, int contour, int performance, float minFaceSize, boolean tracking) {
        this.classification = classification;
        this.landmark = landmark;
        this.contour = contour;
        this.performance = performance;
        this.minFaceSize = minFaceSize;
        this.tracking = tracking;
    }

    public float zza() {
        return minFaceSize;
    }

    public int zzb() {
        return classification;
    }

    public int zzc() {
        return contour;
    }

    public int zzd() {
        return landmark;
    }

    public int zze() {
        return performance;
    }

    public boolean zzf() {
        return tracking;
    }
}
