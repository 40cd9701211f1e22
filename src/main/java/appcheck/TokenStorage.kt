/*
 * Gives lazy access to a private SharedPreferences file named after the persistence key.
 */
package appcheck

import android.content.Context
import inject.ValueProvider

enum class TokenType { DEFAULT_APP_CHECK_TOKEN, UNKNOWN_APP_CHECK_TOKEN }

class TokenLogger(val tag: String)

class TokenStorage(context: Context, persistenceKey: String) {
    val preferences = object : ValueProvider {
        // The file is opened on the first get and the same instance is reused after that.
        val value by lazy { context.getSharedPreferences("com.google.firebase.appcheck.store.$persistenceKey", Context.MODE_PRIVATE) }

        override fun get() = value
    }

    companion object {
        /**
         * A shared tag for the token classes' log output.
         */
        val logger = TokenLogger("AppCheck")
    }
}
