/*
 * Lists a document's states: INVALID from MutableDocument.fromKey, FOUND_DOCUMENT after a write,
 * and NO_DOCUMENT after a delete.
 */
package model;

public enum DocumentType {
    INVALID, FOUND_DOCUMENT, NO_DOCUMENT
}
