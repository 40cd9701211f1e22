package u5;

/** The app's service-worker client. */
public abstract class g_2 {
    public abstract android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebResourceRequest request);
}
