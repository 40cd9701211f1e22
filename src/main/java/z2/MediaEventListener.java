package z2;

/** Listener of media events. */
public interface MediaEventListener {
}
