/*
 * Returns a new platform PlaybackErrorEvent builder on each call, so callers never share one.
 */
package mediametrics;

import android.media.metrics.PlaybackErrorEvent;

public final class MetricsBuilders {
    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
