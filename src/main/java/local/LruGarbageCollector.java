/*
 * Pairs an LruDelegate with its gc.GcParams, both held as final fields.
 */
package local;

public final class LruGarbageCollector {
    public final LruDelegate delegate;
    public final gc.GcParams params;

    public LruGarbageCollector(LruDelegate delegate, gc.GcParams params) {
        this.delegate = delegate;
        this.params = params;
    }
}
