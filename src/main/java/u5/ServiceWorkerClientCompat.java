/*
 * Subclasses give a response for each request, using the platform web request types.
 */
package u5;

/** The app's service-worker client. */
public abstract class ServiceWorkerClientCompat {
    public abstract android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebResourceRequest request);
}
