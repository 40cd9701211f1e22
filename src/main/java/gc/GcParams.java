/*
 * Garbage-collection settings held in final fields: a byte threshold, a percentile of sequence
 * numbers to collect and a cap on how many are collected.
 */
package gc;

public final class GcParams {
    /** -1 disables collection. */
    public final long minBytesThreshold;
    public final int percentileToCollect;
    public final int maximumSequenceNumbersToCollect;

    public GcParams(long minBytesThreshold, int percentileToCollect, int maximumSequenceNumbersToCollect) {
        this.minBytesThreshold = minBytesThreshold;
        this.percentileToCollect = percentileToCollect;
        this.maximumSequenceNumbersToCollect = maximumSequenceNumbersToCollect;
    }
}
