// Stand-in for the playlist network load: keeps the requested uris in order.
package playlist

import android.net.Uri

class PlaylistLoader(val uri: Uri) {
    val requests = ArrayList<Uri>()

    fun load(uri: Uri) {
        requests.add(uri)
    }
}
