/*
 * Carries detector log data in four final fields set only by the constructor, so an event never
 * changes once it is created.
 */
package q9;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmp;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng;

/** Face-detector log event: flavour, options, details and whether the detector was created. */
public final class FaceDetectorLogEvent {
    public final zznf flavour;
    public final zzmp options;
    public final zzng details;
    /**
     * Stored as an int, not a boolean, and kept as given.
     */
    public final int created;

    public FaceDetectorLogEvent(zznf flavour, zzmp options, zzng details, int created) {
        this.flavour = flavour;
        this.options = options;
        this.details = details;
        this.created = created;
    }
}
