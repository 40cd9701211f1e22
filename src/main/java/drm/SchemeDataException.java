/*
 * A checked exception with no fields, no message and no cause.
 */
package drm;

public final class SchemeDataException extends Exception {
}
