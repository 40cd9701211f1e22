/*
 * Builds stored tokens from their saved JSON form, or by reading the issue and expiry claims of a
 * raw three-part signed token. Both paths produce a DefaultAppCheckToken, which exposes the stored
 * times under millisecond names.
 */
package appcheck

import android.util.Base64
import android.util.Log
import appchecktoken.AppCheckToken
import org.json.JSONException
import org.json.JSONObject

/** A token with its lifetime; every factory builds a [DefaultAppCheckToken]. */
open class StoredToken(override val token: String, val receivedAt: Long, val expiresIn: Long) : AppCheckToken() {
    companion object {
        /**
         * Malformed JSON or a missing field is logged and yields null rather than throwing.
         */
        fun parseSerialized(json: String): StoredToken? = try {
            val o = JSONObject(json)
            DefaultAppCheckToken(o.getString("token"), o.getLong("receivedAt"), o.getLong("expiresIn"))
        } catch (e: JSONException) {
            Log.e(TokenStorage.logger.tag, "Could not parse stored token: " + e.message)
            null
        }

        /** Reads the iat and exp claims (seconds) of the token's payload. */
        fun fromRawToken(raw: String): StoredToken {
            val parts = raw.split(".")
            // A token without exactly three dot-separated parts fails with
            // IllegalArgumentException before any decoding.
            require(parts.size == 3) { "Not a signed token" }
            try {
                // The middle part is decoded as URL-safe Base64 with no padding or line wraps.
                val claims = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
                val issuedAt = claims.getLong("iat")
                // Claims in seconds become milliseconds: iat 1000 and exp 4600 give receivedAt
                // 1,000,000 and expiresIn 3,600,000.
                return DefaultAppCheckToken(raw, issuedAt * 1000, (claims.getLong("exp") - issuedAt) * 1000)
            } catch (e: JSONException) {
                // Missing or malformed claims surface as IllegalArgumentException, like a wrong
                // part count.
                throw IllegalArgumentException(e)
            }
        }
    }
}

class DefaultAppCheckToken(token: String, receivedAt: Long, expiresIn: Long) : StoredToken(token, receivedAt, expiresIn) {
    val receivedAtMillis: Long get() = receivedAt
    val expiresInMillis: Long get() = expiresIn

    companion object {
        /**
         * The cast holds because fromRawToken always builds a DefaultAppCheckToken.
         */
        fun fromToken(raw: String): DefaultAppCheckToken = fromRawToken(raw) as DefaultAppCheckToken
    }
}
