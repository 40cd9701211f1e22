/*
 * Stores the latest App Check token result as it arrives through tokenListener. It also keeps a
 * refresh flag that invalidateToken raises, and both writes hold the object's monitor.
 */
package credentials;

import appcheckinterop.AppCheckTokenListener;
import appcheckinterop.InternalAppCheckProvider;

/** Keeps the latest App Check token result; the object itself is the lock. */
public class AppCheckCredentialsProvider {
    public InternalAppCheckProvider internalAppCheck;
    public Object tokenResult;
    public boolean forceRefresh;
    /**
     * A method reference bound to this instance, so each listener call replaces this provider's
     * tokenResult under its lock.
     */
    public final AppCheckTokenListener tokenListener = this::onTokenResult;

    private synchronized void onTokenResult(Object result) {
        tokenResult = result;
    }

    public synchronized void invalidateToken() {
        forceRefresh = true;
    }
}
