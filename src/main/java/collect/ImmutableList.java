/*
 * A fixed-size list backed by a private array copied from the first size elements of the input.
 * Reads index that array, and iteration goes through a read-only cursor iterator.
 */
package collect;

import java.util.Arrays;

public final class ImmutableList extends ImmutableSequence {
    private final Object[] elements;

    private ImmutableList(Object[] elements) {
        this.elements = elements;
    }

    public static ImmutableList asImmutableList(int size, Object[] elements) {
        // Arrays.copyOf pads with nulls when size exceeds the array, so size 3 over two elements
        // gives a, b, null, and a negative size throws.
        return new ImmutableList(Arrays.copyOf(elements, size));
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public UnmodifiableListIterator listIterator(int index) {
        return new UnmodifiableListIterator(this, index);
    }
}
