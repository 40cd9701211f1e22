/*
 * A type with no members.
 */
package camera;

public final class SurfaceRequest {
}
