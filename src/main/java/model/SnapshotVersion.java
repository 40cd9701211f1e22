/*
 * A point in time as seconds plus nanoseconds, ordered by seconds and then nanos, so (5,
 * 999999999) comes before (6, 0). equals goes through compareTo, and hashCode mixes both fields so
 * equal versions hash alike. NONE is (0, 0).
 */
package model;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion NONE = new SnapshotVersion(0, 0);
    public final long seconds;
    public final int nanos;

    public SnapshotVersion(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds) : Integer.compare(nanos, other.nanos);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SnapshotVersion && compareTo((SnapshotVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanos;
    }
}
