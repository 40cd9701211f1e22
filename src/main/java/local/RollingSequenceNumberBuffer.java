/*
 * Bounds memory while scanning sequence numbers by evicting the current largest kept value once
 * the buffer is full.
 */
package local;

import java.util.Collections;
import java.util.PriorityQueue;

/** Keeps the maxElements smallest sequence numbers; queue.peek() is the largest of them. */
public final class RollingSequenceNumberBuffer {
    public final PriorityQueue<Long> queue;
    private final int maxElements;

    public RollingSequenceNumberBuffer(int maxElements) {
        this.maxElements = maxElements;
        // reverseOrder puts the largest value at the head. PriorityQueue throws
        // IllegalArgumentException if maxElements is below 1.
        queue = new PriorityQueue<>(maxElements, Collections.reverseOrder());
    }

    public void addElement(long sequenceNumber) {
        if (queue.size() < maxElements) {
            queue.add(sequenceNumber);
        } else if (sequenceNumber < queue.peek()) {
            queue.poll();
            queue.add(sequenceNumber);
        }
    }
}
