/*
 * deliver overwrites latest with each list, so only the last one survives.
 */
package output

class ListReceiver {
    var latest: List<*>? = null

    companion object {
        fun deliver(receiver: ListReceiver, list: List<*>) {
            receiver.latest = list
        }
    }
}
