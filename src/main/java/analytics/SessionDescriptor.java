/*
 * One playback session, identified by a random id and tied to the period uid it was created for.
 */
package analytics;

import java.util.Objects;

public final class SessionDescriptor {
    public final String sessionId;
    public final Object periodUid;
    public boolean isCreated;

    public SessionDescriptor(String sessionId, Object periodUid) {
        this.sessionId = sessionId;
        this.periodUid = periodUid;
    }

    public boolean tryResolvingToNewTimeline(media.Timeline oldTimeline, media.Timeline newTimeline) {
        // True when the new timeline still has this period; the old timeline is never consulted.
        return newTimeline.getPeriodByUid(periodUid, new media.Timeline.Period()) != null;
    }

    public boolean isFinishedAtEventTime(EventTime eventTime) {
        // An event with no period id never finishes a session, while one naming any other period
        // does; for example, uid "b" finishes a session for "a".
        return eventTime.mediaPeriodId != null && !Objects.equals(eventTime.mediaPeriodId.periodUid, periodUid);
    }
}
