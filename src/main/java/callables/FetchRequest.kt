/*
 * A request for a token fetch, carrying a nullable sender.
 */
package callables

class FetchRequest(val sender: String?)
