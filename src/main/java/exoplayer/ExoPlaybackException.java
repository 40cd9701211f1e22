/*
 * Playback error that adds a type and the renderer's format support to the base cause and error
 * code, all fixed at construction.
 */
package exoplayer;

public final class ExoPlaybackException extends media.PlaybackException {
    public final int type;
    public final int rendererFormatSupport;

    public ExoPlaybackException(Throwable cause, int errorCode, int type, int rendererFormatSupport) {
        super(cause, errorCode);
        this.type = type;
        this.rendererFormatSupport = rendererFormatSupport;
    }
}
