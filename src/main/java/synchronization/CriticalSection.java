/*
 * Each default delegates to the other, so the one name an implementor overrides serves callers of
 * both.
 */
package synchronization;

/** A body run under the event store's guard; implementors override one of the two names. */
public interface CriticalSection {
    default Object run() {
        return execute();
    }

    default Object execute() {
        return run();
    }
}
