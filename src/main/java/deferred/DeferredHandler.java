/*
 * The two defaults call each other, so overriding either one routes both names to it. Overriding
 * neither recurses without end.
 */
package deferred;

/** Called once a deferred dependency is available; implementors override one of the two names. */
public interface DeferredHandler {
    default void handle(DeferredProvider provider) {
        forwardTo(provider);
    }

    default void forwardTo(DeferredProvider provider) {
        handle(provider);
    }
}
