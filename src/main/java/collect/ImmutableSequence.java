/*
 * An abstract AbstractList subtype that adds no members of its own.
 */
package collect;

public abstract class ImmutableSequence extends java.util.AbstractList {
}
