/*
 * Player whose getters first check that they run on the thread whose Looper was current at
 * construction, then read the shared PlaybackInfo.
 */
package exoplayer;

import android.os.Looper;

public class ExoPlayerImpl implements media.Player {
    /**
     * Captured once, when the player is built; if that thread has no Looper this is null, and then
     * only threads without a Looper pass the check.
     */
    private final Looper applicationLooper = Looper.myLooper();
    public final PlaybackInfo playbackInfo;

    public ExoPlayerImpl(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public int getPlaybackState() {
        verifyApplicationThread();
        return playbackInfo.playbackState;
    }

    public boolean getPlayWhenReady() {
        verifyApplicationThread();
        return playbackInfo.playWhenReady;
    }
}
