package eb;

/** Key status. */
public enum z1 {
    UNKNOWN_STATUS, ENABLED, DISABLED, DESTROYED
}
