/*
 * Tracks playback sessions, one per media period uid, and tells its SessionListener when a session
 * becomes current or finishes. updateSessions finds or creates the session for an event's period
 * and activates it when none is current. updateSessionsWithDiscontinuity removes sessions that no
 * longer match the event's period before working out the current one again. Every method is
 * synchronized on the manager. listener must be set before any event arrives, since it is called
 * with no null check.
 */
package analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public final class PlaybackSessionManager {
    public SessionListener listener;
    public media.Timeline currentTimeline = media.Timeline.EMPTY;
    /**
     * Maps a session id to its SessionDescriptor.
     */
    public final HashMap sessions = new HashMap();
    public String currentSessionId;

    public synchronized void updateSessions(EventTime eventTime) {
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        // An event with no period id maps to a null uid, which matches a session created for null.
        Object periodUid = eventTime.mediaPeriodId == null ? null : eventTime.mediaPeriodId.periodUid;
        SessionDescriptor session = null;
        // If several sessions share the uid, the last one iterated wins, because the loop does not
        // stop at the first match.
        for (Object value : sessions.values()) {
            if (Objects.equals(((SessionDescriptor) value).periodUid, periodUid)) {
                session = (SessionDescriptor) value;
            }
        }
        if (session == null) {
            session = new SessionDescriptor(UUID.randomUUID().toString(), periodUid);
            session.isCreated = true;
            sessions.put(session.sessionId, session);
        }
        // onSessionActive fires only while no session is current; a session found or created while
        // another is current is stored but not announced.
        if (currentSessionId == null) {
            currentSessionId = session.sessionId;
            listener.onSessionActive(eventTime, session.sessionId);
        }
    }

    public synchronized void updateSessionsWithDiscontinuity(EventTime eventTime, int reason) {
        Iterator iterator = sessions.values().iterator();
        while (iterator.hasNext()) {
            SessionDescriptor session = (SessionDescriptor) iterator.next();
            // Removing through the iterator lets sessions be dropped while the map is being
            // walked, without a ConcurrentModificationException.
            if (session.isFinishedAtEventTime(eventTime)) {
                iterator.remove();
                // Clearing the current id lets updateCurrentSession below choose a session for
                // this event.
                if (session.sessionId.equals(currentSessionId)) {
                    clearCurrentSession(session);
                }
                listener.onSessionFinished(eventTime, session.sessionId);
            }
        }
        updateCurrentSession(eventTime);
    }

    public synchronized void updateCurrentSession(EventTime eventTime) {
        // An empty timeline leaves no current session; otherwise the session for the event's
        // period is found or created.
        if (eventTime.timeline.isEmpty()) {
            currentSessionId = null;
        } else {
            updateSessions(eventTime);
        }
    }

    public synchronized void clearCurrentSession(SessionDescriptor session) {
        currentSessionId = null;
    }

    public synchronized void finishAllSessions(EventTime eventTime) {
        // The current id is dropped first, then every stored session is reported finished before
        // the map is cleared.
        currentSessionId = null;
        for (Object session : sessions.values()) {
            listener.onSessionFinished(eventTime, ((SessionDescriptor) session).sessionId);
        }
        sessions.clear();
    }
}
