// Stands in for the auth library: the auth instance, its id-token refresher and the auth backend.
package com.google.firebase.auth

import authcore.AuthResultCallback
import authcore.PhoneMultiFactorAssertion
import authcore.TotpMultiFactorAssertion
import authinternal.InternalAuthProvider
import authinternal.User
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firebaseapp.App
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor(val a: App) : InternalAuthProvider {
    val c = CopyOnWriteArrayList<Runnable>()
    val e = AuthBackend()
    var k: String? = null
    var currentUser: User? = null
    private val refresher = IdTokenRefresher(this)

    fun t() = refresher

    override fun getUid() = currentUser?.uid

    fun signIn(user: User) {
        currentUser = user
        for (listener in c) listener.run()
    }

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        fun getInstance(app: App) = synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth(app) } }
    }
}

/** Keeps the id token refreshed while someone listens and a user is signed in. */
class IdTokenRefresher(private val auth: FirebaseAuth) {
    var active = false

    fun a(listenerCount: Int) {
        active = listenerCount > 0 && auth.currentUser != null
    }
}

/** Finishes a second-factor sign-in: the user is signed in through the callback. */
class AuthBackend {
    fun zza(app: App, session: Any?, assertion: PhoneMultiFactorAssertion, uid: String, cb: AuthResultCallback) =
        finish(uid, cb)

    fun zza(app: App, session: Any?, assertion: TotpMultiFactorAssertion, uid: String, tenantId: String?, cb: AuthResultCallback) =
        finish(uid, cb)

    /**
     * Session, assertion and tenant are ignored, and every call succeeds, whereas the Firebase
     * backend verifies the second factor first.
     */
    private fun finish(uid: String, cb: AuthResultCallback): Task<Any?> {
        val user = User(uid)
        cb.onSuccess(user)
        return Tasks.forResult(user)
    }
}
