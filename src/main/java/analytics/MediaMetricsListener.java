/*
 * Turns analytics session events into Android media metrics reports on one MetricsSession. Its
 * PlaybackSessionManager calls onSessionActive and onSessionFinished. Activation closes any open
 * session, starts a fresh PlaybackMetrics builder and sets the playback type from the event's
 * period. Finishing reports the builder only if something was recorded for the session, then
 * resets per-session state. Track changes are reported at once, with times measured from when this
 * listener was created.
 */
package analytics;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import app.callbacks.FormatUpdate;

public final class MediaMetricsListener implements AnalyticsListener, SessionListener {
    public final Context context;
    public final mediametrics.MetricsSession playbackSession;
    /**
     * Wired back to this listener in the constructor, so its session changes arrive as the
     * SessionListener callbacks below.
     */
    public final PlaybackSessionManager sessionManager = new PlaybackSessionManager();
    /**
     * Creation time on the elapsed-realtime clock; reported track change times are relative to it.
     */
    public final long startTimeMs = SystemClock.elapsedRealtime();
    public String activeSessionId;
    /**
     * Holds a PlaybackMetrics.Builder while a session is active and null otherwise; it is held as
     * Object and cast at each use.
     */
    public Object metricsBuilder;
    /**
     * Set once anything is written for the session; finishCurrentSession reports metrics only when
     * it is true, so a session with nothing recorded sends nothing.
     */
    public boolean reportedEventsForCurrentSession;
    public int discontinuityReason, audioUnderruns, ioErrorType, currentNetworkType, currentPlaybackState;
    public boolean isSeeking, hasFatalError;
    public media.PlaybackException pendingPlayerError;
    public media.Format currentVideoFormat, currentAudioFormat, currentTextFormat;
    public FormatUpdate pendingVideoFormat, pendingAudioFormat, pendingTextFormat;

    public MediaMetricsListener(Context context, mediametrics.MetricsSession playbackSession) {
        this.context = context;
        this.playbackSession = playbackSession;
        sessionManager.listener = this;
    }

    /** Maps a MediaDrm.ErrorCodes value to a PlaybackErrorEvent DRM error. */
    public static int getDrmErrorCode(int mediaDrmErrorCode) {
        // Several MediaDrm codes share one result, and any code not listed gives 30; for example
        // 17 gives 25 and 3 gives 30.
        switch (mediaDrmErrorCode) {
            case 24: case 25: case 26: case 27: case 28:
                return 24;
            case 10: case 17: case 18: case 19: case 20: case 21: case 22:
                return 25;
            case 2: case 4: case 7: case 16:
                return 26;
            case 8: case 15:
                return 28;
            default:
                return 30;
        }
    }

    public void maybeUpdateMetricsBuilderValues(media.Timeline timeline, media.MediaPeriodId mediaPeriodId) {
        media.Timeline.Period period = new media.Timeline.Period();
        // Nothing is set when there is no period id or the timeline lacks that period.
        // metricsBuilder must be non-null here, which onSessionActive ensures by creating it
        // first.
        if (mediaPeriodId != null && timeline.getPeriodByUid(mediaPeriodId.periodUid, period) != null) {
            ((PlaybackMetrics.Builder) metricsBuilder).setPlaybackType(
                    period.isLive ? PlaybackMetrics.PLAYBACK_TYPE_LIVE : PlaybackMetrics.PLAYBACK_TYPE_VOD);
            reportedEventsForCurrentSession = true;
        }
    }

    /** trackType: 0 audio, 1 video, 2 text; a null format turns the track off. */
    public void reportTrackChangeEvent(int trackType, long realtimeMs, media.Format format, int reason) {
        // The reported time is the event's realtime minus startTimeMs; for example, a listener
        // created at 10,000 ms and an event at 12,500 ms give 2,500.
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(trackType)
                .setTimeSinceCreatedMillis(realtimeMs - startTimeMs);
        if (format == null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        } else {
            // Reasons 1 to 3 are shifted up by one, so 2 becomes 3; any other value is reported as
            // the platform's OTHER reason.
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON)
                    .setTrackChangeReason(reason >= 1 && reason <= 3 ? reason + 1 : TrackChangeEvent.TRACK_CHANGE_REASON_OTHER);
            // A width or height of -1 marks an unknown size, which is left unset rather than
            // reported.
            if (format.width != -1) {
                builder.setWidth(format.width);
            }
            if (format.height != -1) {
                builder.setHeight(format.height);
            }
        }
        // Even a track turned off counts as a recorded event, so the session's metrics will be
        // sent when it finishes.
        reportedEventsForCurrentSession = true;
        playbackSession.reportTrackChangeEvent(builder.build());
    }

    public boolean canReportPendingUpdate(FormatUpdate update) {
        // A pending format update applies only to the session the manager holds as current; a null
        // update never applies.
        return update != null && update.sessionId.equals(sessionManager.currentSessionId);
    }

    @Override
    public void onSessionActive(EventTime eventTime, String sessionId) {
        // Any open session is reported and reset first, so two sessions never share a builder or
        // counters.
        finishCurrentSession();
        activeSessionId = sessionId;
        metricsBuilder = new PlaybackMetrics.Builder();
        // Runs after the builder exists, because it writes to the builder when the period is
        // found.
        maybeUpdateMetricsBuilderValues(eventTime.timeline, eventTime.mediaPeriodId);
    }

    @Override
    public void onSessionFinished(EventTime eventTime, String sessionId) {
        // Finishing a session other than the active one is ignored.
        if (sessionId.equals(activeSessionId)) {
            finishCurrentSession();
        }
    }

    private void finishCurrentSession() {
        // Audio underruns are added just before building, and a session with no recorded events is
        // dropped without a report.
        if (metricsBuilder != null && reportedEventsForCurrentSession) {
            playbackSession.reportPlaybackMetrics(
                    ((PlaybackMetrics.Builder) metricsBuilder).setAudioUnderrunCount(audioUnderruns).build());
        }
        // The reset happens whether or not anything was reported, so the next session starts with
        // zero underruns and no known formats.
        activeSessionId = null;
        metricsBuilder = null;
        reportedEventsForCurrentSession = false;
        audioUnderruns = 0;
        currentVideoFormat = currentAudioFormat = currentTextFormat = null;
    }
}
