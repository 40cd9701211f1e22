// Stands in for ML Kit's builder of the logged face-detector options.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public class zzmj {
    zzmk classification;
    zzmm landmark;
    zzml contour;
    zzmn performance;
    float minFaceSize;
    boolean tracking;

    public zzmj zza(zzmk value) {
        classification = value;
        return this;
    }

    public zzmj zzb(zzml value) {
        contour = value;
        return this;
    }

    public zzmj zzc(boolean value) {
        tracking = value;
        return this;
    }

    public zzmj zzd(zzmm value) {
        landmark = value;
        return this;
    }

    public zzmj zze(float value) {
        minFaceSize = value;
        return this;
    }

    public zzmj zzf(zzmn value) {
        performance = value;
        return this;
    }

    public zzmp zzk() {
        return new zzmp(classification, landmark, contour, performance, minFaceSize, tracking);
    }
}
