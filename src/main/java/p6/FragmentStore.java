package p6;

import java.util.HashMap;

/** Fragment store: fragments by their "who" id. */
public final class FragmentStore {
    public final HashMap a = new HashMap();

    public androidx.fragment.app.Fragment o(String who) {
        return (androidx.fragment.app.Fragment) a.get(who);
    }
}
