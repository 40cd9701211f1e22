/*
 * A checked exception that carries an audio track state value.
 */
package audio;

public final class InitializationException extends Exception {
    public final int audioTrackState;

    public InitializationException(int audioTrackState) {
        this.audioTrackState = audioTrackState;
    }
}
