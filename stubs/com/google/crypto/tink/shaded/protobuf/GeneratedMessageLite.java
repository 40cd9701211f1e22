// Stands in for Tink's shaded protobuf-lite message base.
package com.google.crypto.tink.shaded.protobuf;

public abstract class GeneratedMessageLite {
    protected abstract GeneratedMessageLite copy();
}
