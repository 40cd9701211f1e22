/*
 * Creates its platform CryptoInfo at construction, one per instance, held in a final field.
 */
package x2;

/** Crypto info of an encrypted sample, in its platform form. */
public final class CryptoInfo {
    public final android.media.MediaCodec.CryptoInfo frameworkCryptoInfo = new android.media.MediaCodec.CryptoInfo();
}
