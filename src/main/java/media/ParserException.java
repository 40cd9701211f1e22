/*
 * A checked IOException subtype with no extra fields.
 */
package media;

public final class ParserException extends java.io.IOException {
}
