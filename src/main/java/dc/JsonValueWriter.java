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
    public final JsonWriter b;
    final Map objectEncoders;
    final Map valueEncoders;
    final Function fallbackEncoder;
    final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
        b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter a(Object o) throws IOException {
        Function encoder;
        if (o == null) {
            b.nullValue();
        } else if (o instanceof Number) {
            b.value((Number) o);
        } else if (o instanceof Boolean) {
            b.value((Boolean) o);
        } else if (o instanceof String) {
            b.value((String) o);
        } else if (o instanceof Object[]) {
            a(Arrays.asList((Object[]) o));
        } else if (o instanceof Collection) {
            b.beginArray();
            for (Object item : (Collection) o) {
                a(item);
            }
            b.endArray();
        } else if (o instanceof Map) {
            b.beginObject();
            for (Map.Entry field : ((Map<?, ?>) o).entrySet()) {
                if (field.getValue() != null || !ignoreNullValues) {
                    b.name((String) field.getKey());
                    a(field.getValue());
                }
            }
            b.endObject();
        } else if ((encoder = (Function) objectEncoders.get(o.getClass())) != null) {
            a((Map) encoder.apply(o));
        } else if ((encoder = (Function) valueEncoders.get(o.getClass())) != null) {
            a(encoder.apply(o));
        } else if (o instanceof Enum) {
            b.value(((Enum) o).name());
        } else if (fallbackEncoder != null) {
            a(fallbackEncoder.apply(o));
        } else {
            throw new IOException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
        }
        return this;
    }

    /** Values are written whole, so closing leaves nothing open; it only flushes. */
    public void c() throws IOException {
        b.flush();
    }
}
