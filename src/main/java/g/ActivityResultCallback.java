/*
 * Single-method callback that receives an activity result through r.
 */
package g;

/** Activity-result callback. */
public interface ActivityResultCallback {
    void r(Object result);
}
