/*
 * Starts the base builder from a fresh, empty Keyset.
 */
package eb;

/** Keyset builder. */
public final class KeysetBuilder extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLiteBuilder {
    public KeysetBuilder() {
        super(new Keyset());
    }
}
