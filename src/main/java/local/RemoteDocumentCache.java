/*
 * Keeps remote documents in memory by key and never hands out its own objects: add stores a copy
 * stamped with the read time, and every read returns a copy.
 */
package local;

import java.util.HashMap;

import model.DocumentKey;
import model.IndexOffset;
import model.MutableDocument;

public final class RemoteDocumentCache {
    private final HashMap<DocumentKey, MutableDocument> documents = new HashMap<>();

    public MutableDocument get(DocumentKey key) {
        MutableDocument document = documents.get(key);
        // A missing key yields a fresh INVALID document, so callers never get null.
        return document == null ? MutableDocument.fromKey(key) : document.mutableCopy();
    }

    public void add(MutableDocument document, model.SnapshotVersion readTime) {
        MutableDocument stored = document.mutableCopy();
        stored.readTime = readTime;
        documents.put(stored.key, stored);
    }

    public void remove(DocumentKey key) {
        documents.remove(key);
    }

    public HashMap getAll(Iterable keys) {
        HashMap result = new HashMap();
        for (Object key : keys) {
            result.put(key, get((DocumentKey) key));
        }
        return result;
    }

    public HashMap getAll(String collectionGroup, IndexOffset offset, int limit) {
        HashMap result = new HashMap();
        // Keeps the collection group's documents that lie strictly after offset, sorts them by
        // read time and then key, and takes the first limit. For example, an offset at 5s with key
        // a/x admits a/y at 5s. The result is a HashMap, so the sort decides which documents
        // survive limit but not the iteration order.
        documents.values().stream()
                .filter(document -> document.key.getCollectionGroup().equals(collectionGroup)
                        && IndexOffset.fromDocument(document).compareOffset(offset) > 0)
                .sorted((a, b) -> IndexOffset.fromDocument(a).compareOffset(IndexOffset.fromDocument(b)))
                .limit(limit)
                .forEach(document -> result.put(document.key, document.mutableCopy()));
        return result;
    }
}
