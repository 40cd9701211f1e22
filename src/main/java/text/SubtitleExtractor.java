/*
 * Holds the parser and the format it was created with, both final and kept as passed.
 */
package text;

public final class SubtitleExtractor implements extractor.Extractor {
    public final subtitle.SubtitleParser parser;
    public final media.Format format;

    public SubtitleExtractor(subtitle.SubtitleParser parser, media.Format format) {
        this.parser = parser;
        this.format = format;
    }
}
