package appcheck

import appchecktoken.AppCheckToken

/** Keeps the current token and its stored copy; DefaultAppCheck is one. */
open class TokenController(val storage: TokenStorage) {
    var cachedToken: AppCheckToken? = null
}
