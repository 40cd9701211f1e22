/*
 * Subclasses supply the token string as a read-only property.
 */
package tokens

abstract class TokenResult {
    abstract val token: String
}
