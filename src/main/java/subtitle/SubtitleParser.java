/*
 * Marker type for parsers that factories create and extractors hold.
 */
package subtitle;

public interface SubtitleParser {
}
