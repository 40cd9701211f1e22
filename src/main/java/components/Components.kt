/*
 * Provides two ValueProviders. DeferredProvider forwards get() to a swappable delegate, which
 * starts as a provider that returns null. ProviderSet turns its pending providers into a set of
 * their values on the first get(), then returns that set read-only.
 */
package components

import deferred.DeferredHandler
import inject.ValueProvider
import java.util.Collections

/** Holds a value that is provided once; until then get() gives null. */
class DeferredProvider : ValueProvider {
    var handler: DeferredHandler? = object : DeferredHandler {
        override fun handle(provider: deferred.DeferredProvider?) {}
    }
    var delegate: ValueProvider = NOT_PROVIDED

    override fun get(): Any? = delegate.get()

    companion object {
        val NOT_PROVIDED: ValueProvider = object : ValueProvider {
            override fun get(): Any? = null
        }
    }
}

/** A set filled from providers; the values are resolved on the first get(). */
class ProviderSet : ValueProvider {
    var values: MutableSet<Any?>? = null
    val pendingProviders: MutableSet<Any?> = HashSet()

    @Synchronized
    override fun get(): Any? {
        // On the first call values is null, so each pending provider is cast, resolved once and
        // the pending set cleared. Later calls reuse the stored set, so providers added afterwards
        // are never resolved. An element that is not a ValueProvider throws ClassCastException.
        val resolved = values ?: pendingProviders.mapTo(HashSet()) { (it as ValueProvider).get() }.also { pendingProviders.clear() }
        values = resolved
        return Collections.unmodifiableSet(resolved)
    }
}
