/*
 * A type with no members, which implementors take on only as a marker.
 */
package text;

public interface SubtitleParserProvider {
}
