/*
 * Robolectric tests for the media cases of SwitchCallback: building track info lists from a track
 * group, choosing subtitle extractors, resizing a pending video format, and reporting one playback
 * iteration to a metrics listener. The shared MetricsSession collects every event the listener
 * emits, so the tests read errors, state changes and final metrics from its list. The format
 * helper builds formats that differ only in width and height.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

import analytics.*;
import collect.ImmutableList;
import java.util.List;
import media.*;
import trackselection.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchCallbackMediaTest {
    private final mediametrics.MetricsSession session = new mediametrics.MetricsSession();
    private final MediaMetricsListener listener = new MediaMetricsListener(RuntimeEnvironment.getApplication(), session);

    private static Format format(int width, int height) {
        FormatBuilder builder = new FormatBuilder();
        builder.width = width;
        builder.height = height;
        return new Format(builder);
    }

    @Test
    public void createTrackWrappersFlagsVideoTracksWithinViewportLimit() {
        // The last format has size -1x-1.
        TrackGroup group = new TrackGroup(format(1280, 720), format(1920, 1080), format(3840, 2160), format(-1, -1));
        ImmutableList infos = (ImmutableList) new SwitchCallback(19, new SelectorParameters(1080, 1920, true),
                new int[] {0, 8}).createTrackWrappers(1, group, new int[4]);
        // Under SelectorParameters(1080, 1920, true), the 1280x720 and 1920x1080 formats fall
        // within limits, while 3840x2160 and the -1x-1 format do not, so an unset size does not
        // count as fitting.
        assertEquals(List.of(true, true, false, false),
                infos.stream().map(i -> ((VideoTrackInfo) i).isWithinMaxConstraints).toList());
    }

    @Test
    public void createTrackWrappersWrapsEveryTextTrackInOrder() {
        Format[] formats = {format(1, 1), format(2, 2), format(3, 3), format(4, 4), format(5, 5)};
        ImmutableList infos = (ImmutableList) new SwitchCallback(0, null, "en")
                .createTrackWrappers(0, new TrackGroup(formats), new int[5]);
        // Case 0 with language "en" wraps all five formats and keeps the group's order.
        assertEquals(List.of(formats), infos.stream().map(i -> ((TextTrackInfo) i).format).toList());
    }

    @Test
    public void createExtractorsDependsOnlyOnParserSupport() {
        Format supported = format(1, 1);
        // The parser factory supports only the format instance held in supported, so the other
        // format must get a different extractor.
        SwitchCallback factory = new SwitchCallback(0, new mediasource.MediaSourceFactory(new subtitle.SubtitleParserFactory() {
            public boolean supportsFormat(Format format) {
                return format == supported;
            }

            public subtitle.SubtitleParser create(Format format) {
                return new subtitle.SubtitleParser() {};
            }
        }), supported);
        // bindTo and withOption both return the factory itself.
        assertSame(factory, factory.bindTo(null).withOption(true));
        // Both arguments are null here, so the choice of extractor depends on the format alone.
        assertEquals(1, factory.createExtractors(null, null).length);
        assertSame(supported, ((text.SubtitleExtractor) factory.createExtractors(null, null)[0]).format);
        // A format the parser does not support gets an UnsupportedSubtitleExtractor.
        assertTrue(new SwitchCallback(0, factory.first, format(2, 2)).createExtractors(null, null)[0]
                instanceof mediasource.UnsupportedSubtitleExtractor);
    }

    @Test
    public void invokeSizesPendingVideoFormatUnlessKindIgnoresIt() {
        // The pending format starts with an unset size, reason 3 and session "s".
        listener.pendingVideoFormat = new FormatUpdate(format(-1, -1), 3, "s", 2);
        // Case 6 is expected to leave the pending format untouched.
        new SwitchCallback(6, null, new VideoSize(640, 480)).invoke(listener);
        assertEquals(-1, ((Format) listener.pendingVideoFormat.value).height);
        new SwitchCallback(0, null, new VideoSize(640, 480)).invoke(listener);
        // Case 0 replaces the pending format with a 640x480 one while keeping its reason and
        // session id.
        assertEquals(format(640, 480), listener.pendingVideoFormat.value);
        assertEquals(3, listener.pendingVideoFormat.reason);
        assertEquals("s", listener.pendingVideoFormat.sessionId);
    }

    /**
     * Records an event time and a set flag for each given flag, sets a pending error, and runs one
     * iteration; the pending error must be cleared afterwards, and the latest error event is
     * returned.
     */
    private PlaybackErrorEvent reportError(PlaybackException error, int... flags) {
        Timeline timeline = new SinglePeriodTimeline(0, "p", false);
        AnalyticsCollector collector = new AnalyticsCollector();
        FlagSet flagSet = new FlagSet();
        for (int flag : flags) {
            collector.eventTimes.put(flag, new EventTime(0, timeline, new MediaPeriodId("p", -1)));
            flagSet.flags.put(flag, true);
        }
        // Player state with empty tracks; the next test expects this setup to produce a PLAYING
        // state event.
        exoplayer.ExoPlayerImpl player = new exoplayer.ExoPlayerImpl(new exoplayer.PlaybackInfo(
                new TrackSelectorResult(new Tracks(ImmutableList.asImmutableList(0, new Object[0]))),
                null, 3, true, 0));
        listener.pendingPlayerError = error;
        new SwitchCallback(0, collector, player).onIterationFinished(listener, flagSet);
        assertNull(listener.pendingPlayerError);
        return (PlaybackErrorEvent) session.events.stream().filter(e -> e instanceof PlaybackErrorEvent).reduce((a, b) -> b).get();
    }

    /**
     * Reports one error with the given code and cause under flag 1 and returns its error code and
     * sub-error code.
     */
    private int[] codes(int errorCode, Throwable cause) {
        PlaybackErrorEvent event = reportError(new PlaybackException(cause, errorCode), 1);
        return new int[] {event.getErrorCode(), event.getSubErrorCode()};
    }

    @Test
    public void onIterationFinishedReportsErrorStateAndFinishedSession() {
        // Code 1001 under flags 1011 and 1028 is expected to map to metrics error code 20.
        assertEquals(20, reportError(new PlaybackException(null, 1001), 1011, 1028).getErrorCode());
        assertTrue(session.events.stream().anyMatch(e -> e instanceof PlaybackStateEvent
                && ((PlaybackStateEvent) e).getState() == PlaybackStateEvent.STATE_PLAYING));
        // The session's last event is the finished PlaybackMetrics, with one audio underrun; after
        // it, the session manager holds no sessions.
        PlaybackMetrics metrics = (PlaybackMetrics) session.events.get(session.events.size() - 1);
        assertEquals(1, metrics.getAudioUnderrunCount());
        assertTrue(listener.sessionManager.sessions.isEmpty());
    }

    @Test
    public void onIterationFinishedMapsErrorCauses() {
        // Expected mappings: a 404 response gives 5 with sub-code 404, an IOException under 1002
        // gives 21, and expired DRM keys give 23.
        assertArrayEquals(new int[] {5, 404}, codes(1000, new datasource.InvalidResponseCodeException(404)));
        assertArrayEquals(new int[] {21, 0}, codes(1002, new java.io.IOException()));
        assertArrayEquals(new int[] {23, 0}, codes(1000, new drm.DrmSessionException(new drm.KeysExpiredException())));
        // A decoder initialization failure with this name is expected to give 13 with sub-code -5.
        assertArrayEquals(new int[] {13, -5}, codes(1000, new mediacodec.DecoderInitializationException("c_neg_5")));
        // An ExoPlaybackException with a plain runtime cause is expected to map to 15.
        assertEquals(15, reportError(new exoplayer.ExoPlaybackException(new RuntimeException(), 1000, 1, 3), 1)
                .getErrorCode());
    }
}
