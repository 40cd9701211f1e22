package eb;

/** Keyset builder. */
public final class g2_2 extends com.google.crypto.tink.shaded.protobuf.a0_2 {
    public g2_2() {
        super(new j2_2());
    }
}
