/*
 * Pairs a target id with its last-listen sequence number, as read by
 * SQLiteLruDelegate.forEachTarget.
 */
package local;

public final class TargetData {
    public final int targetId;
    public final long sequenceNumber;

    public TargetData(int targetId, long sequenceNumber) {
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
    }
}
