// Stands in for the messaging registration server: it issues one token per sender id.
package callables

import java.util.UUID
import java.util.concurrent.Executor

class TokenFetcher(val executor: Executor) {
    private val tokens = HashMap<String?, String>()

    @Synchronized
    fun fetch(request: FetchRequest) = tokens.getOrPut(request.sender) { UUID.randomUUID().toString() }
}
