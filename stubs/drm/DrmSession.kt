// Stand-in for a device DRM session: it is only opened, and holds no licence.
package drm

import android.os.Looper
import media.Format

class DrmSession(val looper: Looper, val eventDispatcher: DrmEventDispatcher?, val format: Format)
