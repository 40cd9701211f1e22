/*
 * A document whose key is fixed while its type, version, read time, data and local-mutations flag
 * change in place. fromKey starts an INVALID document, and the convert methods set remote results
 * and clear the flag. setHasLocalMutations marks pending local writes by setting the flag and
 * resetting the version to NONE.
 */
package model;

import java.util.HashMap;
import java.util.Map;

public final class MutableDocument implements Document {
    public final DocumentKey key;
    public DocumentType type;
    public SnapshotVersion version;
    public SnapshotVersion readTime = SnapshotVersion.NONE;
    private Map data;
    private boolean localMutations;

    private MutableDocument(DocumentKey key, DocumentType type, SnapshotVersion version, Map data) {
        this.key = key;
        this.type = type;
        this.version = version;
        this.data = data;
    }

    public static MutableDocument fromKey(DocumentKey key) {
        return new MutableDocument(key, DocumentType.INVALID, SnapshotVersion.NONE, new HashMap());
    }

    public MutableDocument convertToFoundDocument(SnapshotVersion version, Map data) {
        this.version = version;
        type = DocumentType.FOUND_DOCUMENT;
        // The map is kept by reference, not copied; Mutation passes in its own copy.
        this.data = data;
        localMutations = false;
        return this;
    }

    public MutableDocument convertToNoDocument(SnapshotVersion version) {
        // Reuses the found-document path to set the version and empty data, then overrides the
        // type.
        convertToFoundDocument(version, new HashMap());
        type = DocumentType.NO_DOCUMENT;
        return this;
    }

    public MutableDocument setHasLocalMutations() {
        localMutations = true;
        version = SnapshotVersion.NONE;
        return this;
    }

    public boolean isFoundDocument() {
        return type == DocumentType.FOUND_DOCUMENT;
    }

    public boolean isNoDocument() {
        return type == DocumentType.NO_DOCUMENT;
    }

    public boolean hasLocalMutations() {
        return localMutations;
    }

    public MutableDocument mutableCopy() {
        // The data map is copied shallowly: the entries are new but the values are shared. The key
        // and versions are shared objects with final fields.
        MutableDocument copy = new MutableDocument(key, type, version, new HashMap(data));
        copy.readTime = readTime;
        copy.localMutations = localMutations;
        return copy;
    }
}
