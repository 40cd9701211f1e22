/*
 * An IOException that carries a cause and an integer type code fixed at construction.
 */
package datasource;

public class HttpDataSourceException extends java.io.IOException {
    public final int type;

    public HttpDataSourceException(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }
}
