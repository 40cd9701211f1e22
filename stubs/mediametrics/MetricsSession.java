// Stands in for the platform media metrics session (android.media.metrics.PlaybackSession): keeps what is reported.
package mediametrics;

import java.util.ArrayList;
import java.util.List;

public final class MetricsSession {
    /**
     * The platform session keeps nothing readable; this list records every report.
     */
    public final List<Object> events = new ArrayList<>();

    public void reportPlaybackErrorEvent(Object event) {
        events.add(event);
    }

    public void reportNetworkEvent(Object event) {
        events.add(event);
    }

    public void reportPlaybackStateEvent(Object event) {
        events.add(event);
    }

    public void reportTrackChangeEvent(Object event) {
        events.add(event);
    }

    public void reportPlaybackMetrics(Object metrics) {
        events.add(metrics);
    }
}
