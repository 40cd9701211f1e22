/*
 * Identifies a document by its slash-separated path, with equality, hashing and ordering all based
 * on the path string.
 */
package model;

/** The path of a document, e.g. "rooms/a/messages/m1". */
public final class DocumentKey implements Comparable<DocumentKey> {
    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    /** The id of the collection holding the document ("messages" above). */
    public String getCollectionGroup() {
        String[] segments = path.split("/");
        // Needs at least two segments. A one-segment path gives index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return segments[segments.length - 2];
    }

    @Override
    public int compareTo(DocumentKey other) {
        // Uses plain String ordering, so "a/b" sorts before "a/c".
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
