/*
 * Turns incoming values into sequence numbers for a RollingSequenceNumberBuffer.
 */
package local;

/** Kind 0 takes TargetData, kind 1 sequence numbers; both feed the buffer. */
public final class BufferConsumer implements java.util.function.Consumer {
    private final RollingSequenceNumberBuffer buffer;
    private final int kind;

    public BufferConsumer(RollingSequenceNumberBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Any kind other than 0 reads the value as a Long; a value of another type throws
        // ClassCastException.
        buffer.addElement(kind == 0 ? ((TargetData) value).sequenceNumber : (Long) value);
    }
}
