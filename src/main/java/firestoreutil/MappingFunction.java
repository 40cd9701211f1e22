/*
 * Single-method function from one object to another, used for database and cursor callbacks.
 */
package firestoreutil;

public interface MappingFunction {
    Object map(Object t);
}
