/*
 * Marker interface: a DeferredProvider with nothing added.
 */
package inject

interface ValueProvider : deferred.DeferredProvider
