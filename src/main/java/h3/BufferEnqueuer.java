/*
 * Interface whose methods take buffer indices, sizes, flags and presentation times, an
 * x2.CryptoInfo or a Bundle, besides start, flush and shutdown.
 */
package h3;

/** Queues input buffers into a MediaCodec. */
public interface BufferEnqueuer {
    void start();

    void flush();

    void shutdown();

    void C();

    void b(int index, int size, int flags, long presentationTimeUs);

    void c(int index, x2.CryptoInfo info, long presentationTimeUs, int flags);

    void d(android.os.Bundle params);
}
