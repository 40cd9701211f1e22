/*
 * Marker interface for extractors; it declares no methods of its own.
 */
package extractor;

public interface Extractor {
}
