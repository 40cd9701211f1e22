/*
 * Wraps any cause in an IOException subtype so callers can catch it by type.
 */
package drm;

public final class DrmSessionException extends java.io.IOException {
    public DrmSessionException(Throwable cause) {
        super(cause);
    }
}
