/*
 * A checked exception carrying a cause and an integer error code.
 */
package media;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
