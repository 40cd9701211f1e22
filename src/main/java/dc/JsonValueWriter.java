/*
 * Writes an object graph to a JsonWriter by recursion. add tries null, numbers, booleans, strings,
 * arrays, collections and maps first. It then tries the class-keyed encoders, then enums, then the
 * fallback, and the first match wins. An encoder only turns an object into a map or a simpler
 * value, which add then writes again.
 */
package dc;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/** Writes objects as JSON with the encoders of a JsonEncoderSettings. */
public final class JsonValueWriter {
    public final JsonWriter jsonWriter;
    final Map objectEncoders;
    final Map valueEncoders;
    final Function fallbackEncoder;
    final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
        jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter add(Object o) throws IOException {
        Function encoder;
        if (o == null) {
            jsonWriter.nullValue();
        } else if (o instanceof Number) {
            jsonWriter.value((Number) o);
        } else if (o instanceof Boolean) {
            jsonWriter.value((Boolean) o);
        } else if (o instanceof String) {
            jsonWriter.value((String) o);
        } else if (o instanceof Object[]) {
            add(Arrays.asList((Object[]) o));
        } else if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) o) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry field : ((Map<?, ?>) o).entrySet()) {
                // When ignoreNullValues is set, a null field loses both its name and its value:
                // {a:1,b:null} becomes {"a":1}. Otherwise the field is written as null. Keys are
                // cast to String, so a non-string key throws after beginObject.
                if (field.getValue() != null || !ignoreNullValues) {
                    jsonWriter.name((String) field.getKey());
                    add(field.getValue());
                }
            }
            jsonWriter.endObject();
        } else if ((encoder = (Function) objectEncoders.get(o.getClass())) != null) {
            add((Map) encoder.apply(o));
        } else if ((encoder = (Function) valueEncoders.get(o.getClass())) != null) {
            add(encoder.apply(o));
        } else if (o instanceof Enum) {
            jsonWriter.value(((Enum) o).name());
        } else if (fallbackEncoder != null) {
            add(fallbackEncoder.apply(o));
        } else {
            throw new IOException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
        return this;
    }

    /** Values are written whole, so closing leaves nothing open; it only flushes. */
    public void close() throws IOException {
        jsonWriter.flush();
    }
}
