/*
 * A checked exception carrying only an integer error code.
 */
package mediacodec;

public final class CodecDecoderException extends Exception {
    public final int errorCode;

    public CodecDecoderException(int errorCode) {
        this.errorCode = errorCode;
    }
}
