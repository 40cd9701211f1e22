// Stands in for Tink's shaded protobuf-lite message builder.
package com.google.crypto.tink.shaded.protobuf;

public class GeneratedMessageLiteBuilder {
    public GeneratedMessageLite b;
    boolean built;

    public GeneratedMessageLiteBuilder(GeneratedMessageLite message) {
        b = message;
    }

    public final void f() {
        if (built) {
            b = b.copy();
            built = false;
        }
    }

    public final GeneratedMessageLite c() {
        built = true;
        return b;
    }
}
