/*
 * Logs at info level under the Compress tag only while CompressSettings.debugLogging is on; a null
 * message logs as "null".
 */
package logging

import android.util.Log
import settings.CompressSettings

object PluginLog {
    fun log(message: Any?) {
        if (CompressSettings.debugLogging) Log.i("Compress", message.toString())
    }
}
