/*
 * Keeps a subtitle parser factory, which is accepted with its own type but stored as Object.
 */
package mediasource;

public final class MediaSourceFactory {
    public final Object subtitleParserFactory;

    public MediaSourceFactory(subtitle.SubtitleParserFactory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }
}
