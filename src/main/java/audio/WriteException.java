/*
 * A checked exception that carries the error code of a failed write.
 */
package audio;

public final class WriteException extends Exception {
    public final int errorCode;

    public WriteException(int errorCode) {
        this.errorCode = errorCode;
    }
}
