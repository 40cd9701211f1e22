/*
 * Wires an in-memory mutation queue, remote document cache and overlay cache into a
 * LocalDocumentsView. Field initializers run in declaration order before the constructor body, so
 * the three caches already exist when localDocuments is built.
 */
package local;

import android.util.SparseArray;

public final class LocalStore {
    public final SparseArray queryDataByTarget = new SparseArray();
    public final Object bundleCache;
    public final MutationQueue mutationQueue = new MutationQueue();
    public final RemoteDocumentCache remoteDocuments = new RemoteDocumentCache();
    public final DocumentOverlayCache documentOverlayCache = new DocumentOverlayCache();
    public final LocalDocumentsView localDocuments =
            new LocalDocumentsView(remoteDocuments, mutationQueue, documentOverlayCache);

    public LocalStore(Object bundleCache) {
        this.bundleCache = bundleCache;
    }
}
