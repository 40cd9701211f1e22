// Stand-in for the messaging client: the token sync with the messaging backend cannot run here, so it is only requested.
package com.google.firebase.messaging

class FirebaseMessaging {
    var syncRequested = false

    fun l() {
        syncRequested = true
    }
}
