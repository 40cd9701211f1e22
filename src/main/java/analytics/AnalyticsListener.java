/*
 * Callbacks for decoder releases and video codec errors, each given an event time; all of them do
 * nothing by default.
 */
package analytics;

public interface AnalyticsListener {
    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
    }
}
