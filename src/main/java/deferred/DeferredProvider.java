/*
 * Declares a single get that returns the deferred value.
 */
package deferred;

public interface DeferredProvider {
    Object get();
}
