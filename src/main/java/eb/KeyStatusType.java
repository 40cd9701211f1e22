/*
 * Lists four key states. Every new KeysetKey starts with UNKNOWN_STATUS.
 */
package eb;

/** Key status. */
public enum KeyStatusType {
    UNKNOWN_STATUS, ENABLED, DISABLED, DESTROYED
}
