/*
 * Pairs an auth credentials provider with an app-check one; both are final and kept as passed,
 * without null checks.
 */
package remote;

public final class CallProvider {
    public final credentials.AuthCredentialsProvider authProvider;
    public final credentials.AppCheckCredentialsProvider appCheckProvider;

    public CallProvider(credentials.AuthCredentialsProvider authProvider,
            credentials.AppCheckCredentialsProvider appCheckProvider) {
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;
    }
}
