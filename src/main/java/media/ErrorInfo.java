/*
 * Holds an error code together with its sub-error code.
 */
package media;

public final class ErrorInfo {
    public final int errorCode;
    public final int subErrorCode;

    public ErrorInfo(int errorCode, int subErrorCode, int unused) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
    }
}
