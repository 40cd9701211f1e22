/*
 * Has no cause and type code 1, both set by its only constructor.
 */
package datasource;

public final class InvalidContentTypeException extends HttpDataSourceException {
    public InvalidContentTypeException() {
        super(null, 1);
    }
}
