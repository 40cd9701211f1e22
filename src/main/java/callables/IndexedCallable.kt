package callables

import firestorecore.FirestoreClient
import firestorecore.QueryTarget
import firestorecore.QueryViewSnapshot
import java.util.concurrent.Callable

/** Kind 0 fetches a token, 4 reads a document from the local store, 5 runs a query on it. */
class IndexedCallable(private val kind: Int, private val a: Any?, private val b: Any?) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> (a as TokenFetcher).fetch(b as FetchRequest)
        4 -> (a as FirestoreClient).localStore.localDocuments.getDocuments(listOf(b)).get(b)
        else -> QueryViewSnapshot(b as QueryTarget, (a as FirestoreClient).runQuery(b))
    }
}
