// Stands in for the storage library's registrar: it builds the storage component from the container.
package com.google.firebase.storage

import androidx.appcompat.widget.ComponentContainer
import firebaseapp.App

class StorageRegistrar {
    companion object {
        fun a(registrar: StorageRegistrar, container: ComponentContainer): Any? = FirebaseStorage(container.get(App::class.java) as App)
    }
}

class FirebaseStorage(val app: App)
