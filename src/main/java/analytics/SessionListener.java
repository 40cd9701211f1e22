/*
 * Receives notice when a playback session becomes current and when it finishes.
 */
package analytics;

public interface SessionListener {
    void onSessionActive(EventTime eventTime, String sessionId);

    void onSessionFinished(EventTime eventTime, String sessionId);
}
