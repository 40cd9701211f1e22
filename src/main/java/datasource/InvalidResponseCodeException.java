/*
 * Carries the response code, with no cause and type code 1, like InvalidContentTypeException.
 */
package datasource;

public final class InvalidResponseCodeException extends HttpDataSourceException {
    public final int responseCode;

    public InvalidResponseCodeException(int responseCode) {
        super(null, 1);
        this.responseCode = responseCode;
    }
}
