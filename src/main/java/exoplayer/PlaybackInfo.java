/*
 * Immutable snapshot of playback state: the track selection result, any playback error, the state
 * code, the play-when-ready flag and the suppression reason. Every field is final, so a change
 * means building a new instance; ExoPlayerImpl reads the state and the flag from it.
 */
package exoplayer;

public final class PlaybackInfo {
    public final trackselection.TrackSelectorResult trackSelectorResult;
    public final media.PlaybackException playbackError;
    public final int playbackState;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;

    public PlaybackInfo(trackselection.TrackSelectorResult trackSelectorResult, media.PlaybackException playbackError,
            int playbackState, boolean playWhenReady, int playbackSuppressionReason) {
        this.trackSelectorResult = trackSelectorResult;
        this.playbackError = playbackError;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
    }
}
