/*
 * Looks fragments up by who in a raw map; an unknown id yields null, and a value that is not a
 * fragment fails the cast.
 */
package p6;

import java.util.HashMap;

/** Fragment store: fragments by their "who" id. */
public final class FragmentStore {
    public final HashMap active = new HashMap();

    public androidx.fragment.app.Fragment findActiveFragment(String who) {
        return (androidx.fragment.app.Fragment) active.get(who);
    }
}
