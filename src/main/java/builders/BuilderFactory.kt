/*
 * Creates client metrics from dropped-event counts and a storage size.
 */
package builders

import metrics.ClientMetrics

/** Kind 5 builds client metrics. */
class BuilderFactory(kind: Int) {
    fun build(droppedCounts: Map<*, *>, storageBytes: Long) = ClientMetrics(droppedCounts, storageBytes)
}
