/*
 * Immutable stamp of when an analytics event happened on the elapsed-realtime clock, with the
 * timeline and media period current then.
 */
package analytics;

public final class EventTime {
    public final long realtimeMs;
    public final media.Timeline timeline;
    public final media.MediaPeriodId mediaPeriodId;

    public EventTime(long realtimeMs, media.Timeline timeline, media.MediaPeriodId mediaPeriodId) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
    }
}
