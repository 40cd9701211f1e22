/*
 * Bundles, as plain final fields, the four settings that JsonValueWriter's constructor takes, in
 * the same order. The maps and the function are stored by reference, so later changes to the maps
 * show through.
 */
package dc;

import java.util.Map;
import java.util.function.Function;

/**
 * JSON encoder settings: objectEncoders maps a class to the function giving an object's fields (a Map),
 * valueEncoders maps a class to the function giving its single value, fallbackEncoder encodes other classes
 * (null: none), ignoreNullValues skips null fields.
 */
public final class JsonEncoderSettings {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Function fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderSettings(Map objectEncoders, Map valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
