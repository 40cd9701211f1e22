/*
 * A marker interface with no members; DefaultAppCheck implements it.
 */
package appcheckinterop;

public interface InternalAppCheckProvider {
}
