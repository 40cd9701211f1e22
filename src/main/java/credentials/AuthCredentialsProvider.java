/*
 * Records the uid from internalAuth each time idTokenListener runs, and keeps a refresh flag that
 * invalidateToken raises.
 */
package credentials;

import authinternal.InternalAuthProvider;

/** Tracks the signed-in user of the auth instance; the object itself is the lock. */
public class AuthCredentialsProvider {
    public InternalAuthProvider internalAuth;
    public String currentUser;
    public boolean forceRefresh;
    public final Runnable idTokenListener = this::onInternalAuthAvailable;

    public synchronized void onInternalAuthAvailable() {
        // With no auth provider set, currentUser becomes null rather than the call failing.
        currentUser = internalAuth == null ? null : internalAuth.getUid();
    }

    public synchronized void invalidateToken() {
        forceRefresh = true;
    }
}
