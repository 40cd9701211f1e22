// Stands in for the WebView provider's boundary interface of the same name.
package org.chromium.support_lib_boundary;

/**
 * Empty here; the provider's interface declares getServiceWorkerWebSettings and
 * setServiceWorkerClient.
 */
public interface ServiceWorkerControllerBoundaryInterface {
}
