package s3;

/** A listener held by an event dispatcher; c marks it released. */
public final class ListenerHolder {
    public final z2.MediaEventListener b;
    public boolean c;

    public ListenerHolder(z2.MediaEventListener listener) {
        b = listener;
    }
}
