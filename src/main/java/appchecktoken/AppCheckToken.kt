/*
 * An abstract token type extending tokens.TokenResult, with no members of its own.
 */
package appchecktoken

abstract class AppCheckToken : tokens.TokenResult()
