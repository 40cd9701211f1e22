/*
 * Auth model types: a phone credential built from a verification id and code, second-factor
 * assertions, and a callback that signs the returned user into FirebaseAuth.
 */
package authcore

import authinternal.User
import com.google.firebase.auth.FirebaseAuth

object Checks {
    /**
     * Always throws, and its Nothing type lets callers use it where a value is expected.
     */
    fun fail(message: String): Nothing = throw IllegalStateException("INTERNAL ASSERTION FAILED: $message")
}

abstract class MultiFactorResolver

abstract class MultiFactorAssertion

class PhoneCredential(val verificationId: String?, val smsCode: String?) {
    companion object {
        fun of(verificationId: String?, smsCode: String?) = PhoneCredential(verificationId, smsCode)
    }
}

class PhoneMultiFactorAssertion(val credential: PhoneCredential) : MultiFactorAssertion()

class TotpMultiFactorAssertion : MultiFactorAssertion()

/** Signs the user the backend returned in to [auth]. */
class AuthResultCallback(private val auth: FirebaseAuth) {
    fun onSuccess(user: User) = auth.signIn(user)
}
