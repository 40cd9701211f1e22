/*
 * A marker interface for documents; MutableDocument implements it.
 */
package model;

public interface Document {
}
