/*
 * Marker subtype of Supplier; it adds no methods.
 */
package firestoreutil;

public interface ValueSupplier extends Supplier {
}
