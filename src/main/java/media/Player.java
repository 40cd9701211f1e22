/*
 * Declares an empty interface with no methods or constants.
 */
package media;

public interface Player {
}
