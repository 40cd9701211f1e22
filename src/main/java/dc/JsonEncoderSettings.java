package dc;

import java.util.Map;
import java.util.function.Function;

/**
 * JSON encoder settings: a maps a class to the function giving an object's fields (a Map), b maps a
 * class to the function giving its single value, c encodes other classes (null: none), d skips null fields.
 */
public final class JsonEncoderSettings {
    public final Map a;
    public final Map b;
    public final Function c;
    public final boolean d;

    public JsonEncoderSettings(Map objectEncoders, Map valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
        a = objectEncoders;
        b = valueEncoders;
        c = fallbackEncoder;
        d = ignoreNullValues;
    }
}
