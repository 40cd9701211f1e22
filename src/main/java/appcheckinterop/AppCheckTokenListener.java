/*
 * A callback told of a changed token, which it receives as an untyped result.
 */
package appcheckinterop;

public interface AppCheckTokenListener {
    void onAppCheckTokenChanged(Object result);
}
