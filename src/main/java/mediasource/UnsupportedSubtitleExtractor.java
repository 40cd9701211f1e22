/*
 * An extractor that keeps the format it was built with.
 */
package mediasource;

public final class UnsupportedSubtitleExtractor implements extractor.Extractor {
    public final media.Format format;

    public UnsupportedSubtitleExtractor(media.Format format) {
        this.format = format;
    }
}
