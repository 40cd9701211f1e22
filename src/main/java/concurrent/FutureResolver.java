/*
 * Declares one callback that takes a Completer and returns an object, and may throw any exception.
 */
package concurrent;

public interface FutureResolver {
    Object getTaskName(Completer completer) throws Exception;
}
