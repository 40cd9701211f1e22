/*
 * Overrides nothing, so it writes or deletes exactly as Mutation does.
 */
package mutation

import model.DocumentKey

class PatchMutation(key: DocumentKey, value: Map<*, *>?) : Mutation(key, value)
