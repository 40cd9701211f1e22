// Stands in for a library class: array growth for collection builders, and a call run with a verification token.
package androidx.fragment.app;

import java.util.function.Function;

public class CapacityAndTokenCall {
    public final Function call;

    public CapacityAndTokenCall(Function call) {
        this.call = call;
    }

    public static int o(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }

    public Object t0(String token) {
        return call.apply(token);
    }
}
