/*
 * Wraps any cause in an IOException subtype so callers can catch it by type.
 */
package datasource;

public final class FileDataSourceException extends java.io.IOException {
    public FileDataSourceException(Throwable cause) {
        super(cause);
    }
}
