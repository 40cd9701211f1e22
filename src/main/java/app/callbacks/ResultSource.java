/*
 * Holds one mutable callback slot, null until it is set.
 */
package app.callbacks;

/** A result source and the callback subscribed to it. */
public final class ResultSource {
    public h0.SourceCallback callback;
}
