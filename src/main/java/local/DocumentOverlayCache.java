/*
 * Keeps one overlay per document key, each tagged with the batch id that produced it. Overlays are
 * saved, dropped by batch and read by collection group in batch order.
 */
package local;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import model.DocumentKey;
import mutation.Overlay;

public final class DocumentOverlayCache {
    private final HashMap<DocumentKey, Overlay> overlays = new HashMap<>();

    public Overlay getOverlay(DocumentKey key) {
        return overlays.get(key);
    }

    public void saveOverlays(int largestBatchId, Map mutations) {
        for (Object entry : mutations.entrySet()) {
            // A key saved again replaces its previous overlay.
            overlays.put((DocumentKey) ((Map.Entry) entry).getKey(),
                    new Overlay(largestBatchId, (mutation.Mutation) ((Map.Entry) entry).getValue()));
        }
    }

    public void removeOverlaysForBatchId(int batchId) {
        // Removes only the overlays whose batch id equals the given one; overlays from other
        // batches stay.
        overlays.values().removeIf(overlay -> overlay.largestBatchId == batchId);
    }

    public HashMap getOverlays(int sinceBatchId, int count, String collectionGroup) {
        TreeMap<Integer, Map> byBatch = new TreeMap<>();
        for (Overlay overlay : overlays.values()) {
            if (overlay.largestBatchId > sinceBatchId && overlay.mutation.key.getCollectionGroup().equals(collectionGroup)) {
                byBatch.computeIfAbsent(overlay.largestBatchId, id -> new HashMap()).put(overlay.mutation.key, overlay);
            }
        }
        HashMap result = new HashMap();
        for (Map batch : byBatch.values()) {
            // Whole batches are added in ascending id order and never split, so the result can
            // hold more than count: with count 2, batch 3 holding one key and batch 5 holding two
            // gives three keys.
            if (result.size() >= count) {
                break;
            }
            result.putAll(batch);
        }
        return result;
    }
}
