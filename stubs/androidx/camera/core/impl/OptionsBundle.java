// Stands in for CameraX's options bundle.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OptionsBundle implements Config {
    public static final Config c = new OptionsBundle();
    /**
     * Keys match by identity here and K() is unordered, whereas CameraX sorts options by id and
     * treats two options with one id as the same key.
     */
    final Map<ConfigOption, TreeMap<OptionPriority, Object>> a = new HashMap<>();

    TreeMap<OptionPriority, Object> values(ConfigOption option) {
        TreeMap<OptionPriority, Object> values = a.get(option);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + option.a);
        }
        return values;
    }

    public Object s(ConfigOption option, OptionPriority priority) {
        TreeMap<OptionPriority, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option.a + " with priority=" + priority);
        }
        return values.get(priority);
    }

    public OptionPriority d0(ConfigOption option) {
        return values(option).firstKey();
    }

    public Object I(ConfigOption option) {
        return values(option).firstEntry().getValue();
    }

    public Set K() {
        return Collections.unmodifiableSet(a.keySet());
    }

    public Set U(ConfigOption option) {
        TreeMap<OptionPriority, Object> values = a.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    public boolean l(ConfigOption option) {
        return a.containsKey(option);
    }

    public Object e0(ConfigOption option, Object defaultValue) {
        return l(option) ? I(option) : defaultValue;
    }
}
