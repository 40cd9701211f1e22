/*
 * Pairs a test of a format with the creation of a parser for that format.
 */
package subtitle;

public interface SubtitleParserFactory {
    boolean supportsFormat(media.Format format);

    SubtitleParser create(media.Format format);
}
