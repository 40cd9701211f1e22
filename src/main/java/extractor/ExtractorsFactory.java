/*
 * Builds extractors for a URI and its response headers; bindTo and withOption return a factory, so
 * calls can be chained.
 */
package extractor;

public interface ExtractorsFactory {
    ExtractorsFactory bindTo(text.SubtitleParserProvider provider);

    ExtractorsFactory withOption(boolean option);

    Extractor[] createExtractors(android.net.Uri uri, java.util.Map responseHeaders);
}
