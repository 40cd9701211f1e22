/*
 * Immutable record of how many events from one log source were dropped, with the transport's
 * reason.
 */
package analytics;

public final class DroppedEvent {
    public final String logSource;
    public final long count;
    public final transport.DropReason reason;

    public DroppedEvent(String logSource, long count, transport.DropReason reason) {
        this.logSource = logSource;
        this.count = count;
        this.reason = reason;
    }
}
