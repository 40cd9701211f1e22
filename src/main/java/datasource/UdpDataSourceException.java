/*
 * Wraps any cause in an IOException subtype so callers can catch it by type.
 */
package datasource;

public final class UdpDataSourceException extends java.io.IOException {
    public UdpDataSourceException(Throwable cause) {
        super(cause);
    }
}
