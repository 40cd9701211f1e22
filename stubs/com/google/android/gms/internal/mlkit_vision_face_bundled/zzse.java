// Stands in for ML Kit's telemetry logger: records what it would upload.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import java.util.ArrayList;

public class zzse {
    public final ArrayList<Object[]> sent = new ArrayList<>();

    public void zzc(q9.FaceDetectorLogEvent event, zznh eventType) {
        sent.add(new Object[]{event, eventType});
    }
}
