/*
 * Hands out the single shared DirectExecutor held in its INSTANCE field.
 */
package common;

public final class DirectExecutors {
    public static executors.DirectExecutor directExecutor() {
        return executors.DirectExecutor.INSTANCE;
    }
}
