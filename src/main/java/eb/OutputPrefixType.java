/*
 * Enumerates the output prefix types a key can carry, from UNKNOWN_PREFIX to CRUNCHY.
 */
package eb;

/** Output prefix type of a key. */
public enum OutputPrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
