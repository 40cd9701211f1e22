/*
 * Hands out typed boundary-interface objects for WebView features: proxy, service worker and
 * tracing controllers, statics, a converter, and one provider per WebView.
 */
package v5;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** App-side WebView provider factory returning typed proxies. */
public interface WebViewProviderFactory {
    ProxyControllerBoundaryInterface getProxyController();

    ServiceWorkerControllerBoundaryInterface getServiceWorkerController();

    StaticsBoundaryInterface getStatics();

    TracingControllerBoundaryInterface getTracingController();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    /**
     * Takes the app's WebView and returns a provider object typed for it, so callers need no
     * casts.
     */
    WebViewProviderBoundaryInterface createWebView(android.webkit.WebView webView);

    String[] o();
}
