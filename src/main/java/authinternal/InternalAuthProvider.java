/*
 * Supplies a user id string to internal callers.
 */
package authinternal;

public interface InternalAuthProvider {
    String getUid();
}
