/*
 * Routes table invalidations to observers. A wrapper matches changed table names against its
 * observer's tables, and the registry maps observers to wrappers in registration order.
 */
package invalidation

abstract class TableObserver(val tables: Array<String>) {
    open val isRemote = false

    abstract fun onInvalidated(tables: Set<String>)
}

class ObserverWrapper(private val observer: TableObserver) {
    /** Tells the observer which of its tables are among the names given, ignoring case. */
    fun notifyByTableNames(tables: Array<String>) {
        // The set keeps the observer's own spelling, so an observer table Users with USERS given
        // yields {Users}; when nothing matches, onInvalidated is not called.
        val invalidated = observer.tables.filterTo(HashSet()) { name -> tables.any { it.equals(name, true) } }
        if (invalidated.isNotEmpty()) observer.onInvalidated(invalidated)
    }
}

class ObserverRegistry {
    val observerMap = LinkedHashMap<TableObserver, ObserverWrapper>()
}

class TableInvalidationClient(val registry: ObserverRegistry)
