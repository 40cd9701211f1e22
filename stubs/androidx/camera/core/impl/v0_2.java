// Stands in for CameraX's options bundle.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class v0_2 implements d0_2 {
    public static final d0_2 c = new v0_2();
    final Map<c_2, TreeMap<c0_2, Object>> a = new HashMap<>();

    TreeMap<c0_2, Object> values(c_2 option) {
        TreeMap<c0_2, Object> values = a.get(option);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + option.a);
        }
        return values;
    }

    public Object s(c_2 option, c0_2 priority) {
        TreeMap<c0_2, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option.a + " with priority=" + priority);
        }
        return values.get(priority);
    }

    public c0_2 d0(c_2 option) {
        return values(option).firstKey();
    }

    public Object I(c_2 option) {
        return values(option).firstEntry().getValue();
    }

    public Set K() {
        return Collections.unmodifiableSet(a.keySet());
    }

    public Set U(c_2 option) {
        TreeMap<c0_2, Object> values = a.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    public boolean l(c_2 option) {
        return a.containsKey(option);
    }

    public Object e0(c_2 option, Object defaultValue) {
        return l(option) ? I(option) : defaultValue;
    }
}
