/*
 * One Callable class whose kind number picks the operation that call runs on its target and
 * argument.
 */
package callables

import firestorecore.FirestoreClient
import firestorecore.QueryTarget
import firestorecore.QueryViewSnapshot
import java.util.concurrent.Callable

/** Kind 0 fetches a token, 4 reads a document from the local store, 5 runs a query on it. */
class IndexedCallable(private val kind: Int, private val target: Any?, private val argument: Any?) : Callable<Any?> {
    /**
     * Any kind other than 0 and 4 runs a query, so an unknown kind is handled like 5.
     */
    override fun call(): Any? = when (kind) {
        0 -> (target as TokenFetcher).fetch(argument as FetchRequest)
        // Picks the argument's entry out of the map that the local documents return, or null when
        // it is absent.
        4 -> (target as FirestoreClient).localStore.localDocuments.getDocuments(listOf(argument)).get(argument)
        else -> QueryViewSnapshot(argument as QueryTarget, (target as FirestoreClient).runQuery(argument))
    }
}
