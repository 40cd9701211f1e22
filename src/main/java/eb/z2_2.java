package eb;

/** Output prefix type of a key. */
public enum z2_2 {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
