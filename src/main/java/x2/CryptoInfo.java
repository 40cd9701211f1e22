package x2;

/** Crypto info of an encrypted sample; i is the platform form. */
public final class CryptoInfo {
    public final android.media.MediaCodec.CryptoInfo i = new android.media.MediaCodec.CryptoInfo();
}
