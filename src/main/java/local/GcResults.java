/*
 * Declares an empty final class with no fields or methods.
 */
package local;

public final class GcResults {
}
