package metrics

/** Dropped events per log source (reason to count) and the store's size in bytes. */
class ClientMetrics(val droppedCounts: Map<*, *>, val storageBytes: Long)
