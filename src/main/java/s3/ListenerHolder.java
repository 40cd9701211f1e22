/*
 * Wraps one listener with a mutable released flag that starts false.
 */
package s3;

/** A listener held by an event dispatcher; released marks it released. */
public final class ListenerHolder {
    public final z2.MediaEventListener listener;
    public boolean released;

    public ListenerHolder(z2.MediaEventListener listener) {
        this.listener = listener;
    }
}
