/*
 * A checked exception carrying the decoder's diagnostic info string.
 */
package mediacodec;

public final class DecoderInitializationException extends Exception {
    public final String diagnosticInfo;

    public DecoderInitializationException(String diagnosticInfo) {
        this.diagnosticInfo = diagnosticInfo;
    }
}
