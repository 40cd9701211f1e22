package p6;

import java.util.HashMap;

/** Fragment store: fragments by their "who" id. */
public final class n_2 {
    public final HashMap a = new HashMap();

    public androidx.fragment.app.z_2 o(String who) {
        return (androidx.fragment.app.z_2) a.get(who);
    }
}
