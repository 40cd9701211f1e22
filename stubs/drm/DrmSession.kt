// Stand-in for a device DRM session and its licence server.
package drm

import android.os.Looper
import media.Format

class DrmSession(val looper: Looper, val eventDispatcher: DrmEventDispatcher?, val format: Format)
