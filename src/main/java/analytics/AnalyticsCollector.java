/*
 * Stamps analytics events with the elapsed real time and the current timeline and period, keeps
 * the latest stamp for each event flag, and forwards the event to its listener set. setPlayer
 * installs the listener set's iteration-finished callback, built over this collector and the
 * player.
 */
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

public class AnalyticsCollector {
    public final SparseArray eventTimes = new SparseArray();
    public final mediautil.ListenerSet listeners = new mediautil.ListenerSet(null);
    public media.Timeline timeline = media.Timeline.EMPTY;
    public media.MediaPeriodId mediaPeriodId;

    public void setPlayer(Object player) {
        listeners.iterationFinishedEvent = new app.callbacks.SwitchCallback(0, this, player);
    }

    public EventTime createEventTime() {
        return new EventTime(SystemClock.elapsedRealtime(), timeline, mediaPeriodId);
    }

    public void sendEvent(EventTime eventTime, int eventFlag, mediautil.ListenerEvent event) {
        // Only the latest event time per flag is kept, so a later send with the same flag
        // overwrites it.
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }
}
