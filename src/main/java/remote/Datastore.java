/*
 * Both fields hold one object, so state read through either reflects changes made through the
 * other.
 */
package remote;

/** The client of the document database backend; credentials is callProvider under another name. */
public final class Datastore {
    public final CallProvider callProvider;
    public final CallProvider credentials;

    public Datastore(CallProvider callProvider) {
        this.callProvider = callProvider;
        credentials = callProvider;
    }
}
