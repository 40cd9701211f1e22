/*
 * Single-method source of an object, taking no input.
 */
package firestoreutil;

public interface Supplier {
    Object get();
}
