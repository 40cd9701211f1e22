/*
 * A format value with its change reason and the id of the session it was made in.
 */
package app.callbacks;

public final class FormatUpdate {
    public final Object value;
    public final int reason;
    public final String sessionId;

    public FormatUpdate(Object value, int reason, String sessionId, int kind) {
        this.value = value;
        this.reason = reason;
        this.sessionId = sessionId;
    }
}
