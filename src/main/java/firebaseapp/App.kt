/*
 * Keeps one App per name; getInstance creates it on the first request, under a lock on the map.
 */
package firebaseapp

class App private constructor(val name: String) {
    companion object {
        private val apps = HashMap<String, App>()

        fun getInstance(name: String) = synchronized(apps) { apps.getOrPut(name) { App(name) } }
    }
}
