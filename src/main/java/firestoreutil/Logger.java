/*
 * Writes debug lines under the Firestore tag, and only when that tag is loggable at debug level.
 */
package firestoreutil;

import android.util.Log;

public final class Logger {
    public static boolean isDebugEnabled() {
        return Log.isLoggable("Firestore", Log.DEBUG);
    }

    public static void debug(String tag, String format, Object... args) {
        if (isDebugEnabled()) {
            // With no arguments the format string is logged as it is, so a percent sign in it
            // needs no escaping.
            Log.d("Firestore", tag + ": " + (args.length == 0 ? format : String.format(format, args)));
        }
    }
}
