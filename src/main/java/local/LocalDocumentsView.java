/*
 * Builds the documents as seen locally. getDocuments reads copies from the remote cache,
 * populateOverlays collects each key's overlay, and computeViews applies those overlays' mutations
 * before wrapping the result. recalculateAndSaveOverlays walks the queued batches in order and
 * saves each batch's writes on the given keys.
 */
package local;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.MutableDocument;
import mutation.Overlay;

public final class LocalDocumentsView {
    public final RemoteDocumentCache remoteDocumentCache;
    public final RemoteDocumentCache remoteDocuments;
    public final DocumentOverlayCache overlays;
    private final MutationQueue mutationQueue;

    public LocalDocumentsView(RemoteDocumentCache remoteDocumentCache, MutationQueue mutationQueue,
            DocumentOverlayCache overlays) {
        this.remoteDocumentCache = remoteDocumentCache;
        // Both remote-cache fields hold the same cache instance.
        remoteDocuments = remoteDocumentCache;
        this.mutationQueue = mutationQueue;
        this.overlays = overlays;
    }

    public void recalculateAndSaveOverlays(Map documents) {
        for (mutation.MutationBatch batch : mutationQueue.batches) {
            // A fresh map is built per batch and saved under its batch id even when empty. If a
            // batch writes one key twice, only the later write is kept.
            HashMap mutations = new HashMap();
            for (Object write : batch.mutations) {
                DocumentKey key = ((mutation.Mutation) write).key;
                if (documents.containsKey(key)) {
                    mutations.put(key, write);
                }
            }
            overlays.saveOverlays(batch.batchId, mutations);
        }
    }

    public void populateOverlays(Map overlayMap, Set keys) {
        for (Object key : keys) {
            Overlay overlay = overlays.getOverlay((DocumentKey) key);
            if (overlay != null) {
                // putIfAbsent keeps any overlay the caller already put in overlayMap for that key.
                overlayMap.putIfAbsent(key, overlay);
            }
        }
    }

    public immutable.ImmutableSortedMap computeViews(Map documents, Map overlayMap, Set existenceChangedKeys) {
        HashMap views = new HashMap();
        for (Object entry : documents.entrySet()) {
            MutableDocument document = (MutableDocument) ((Map.Entry) entry).getValue();
            Overlay overlay = (Overlay) overlayMap.get(document.key);
            if (overlay != null) {
                // Changes the map's document object in place. A mutation with a null value turns
                // it into NO_DOCUMENT with version NONE and local mutations flagged.
                overlay.mutation.applyToLocalView(document);
            }
            views.put(document.key, document);
        }
        return new immutable.ImmutableSortedMap(views);
    }

    public immutable.ImmutableSortedMap getDocuments(Iterable keys) {
        // getAll returns copies, plus a new INVALID document for each absent key, so applying
        // overlays leaves the cached documents untouched.
        HashMap documents = remoteDocumentCache.getAll(keys);
        HashMap overlayMap = new HashMap();
        populateOverlays(overlayMap, documents.keySet());
        return computeViews(documents, overlayMap, Collections.emptySet());
    }
}
