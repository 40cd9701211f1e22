/*
 * Empty final class with no fields; its instances carry only their identity.
 */
package imaging;

public final class ImageRequest {
}
