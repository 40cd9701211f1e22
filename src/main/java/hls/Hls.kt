/*
 * Plain holders: a playlist URI, and the reference each callback or wrapper keeps.
 */
package hls

import android.net.Uri

class PlaylistReference(val uri: Uri)

class WrapperCallback(val target: Any?)

class PeriodCallback(val playlistTracker: Any?)

class SampleStreamWrapper(val callback: WrapperCallback)
