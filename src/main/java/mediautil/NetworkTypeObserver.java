/*
 * Reports the current network as a small integer code through one instance shared by the process.
 * getNetworkType reads the active network on each call, so results follow connectivity changes
 * without registering any receiver.
 */
package mediautil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeObserver {
    private static NetworkTypeObserver instance;
    private final Context context;

    private NetworkTypeObserver(Context context) {
        this.context = context;
    }

    public static synchronized NetworkTypeObserver getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, which lives as long as the process, rather than the
            // caller's possibly shorter-lived context. synchronized stops two threads from
            // creating two instances.
            instance = new NetworkTypeObserver(context.getApplicationContext());
        }
        return instance;
    }

    /** 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 ethernet, 8 other, 9 5G. */
    public int getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile networks fall through to the subtype mapping below.
                break;
            default:
                return 8;
        }
        // TelephonyManager.NETWORK_TYPE_* values.
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11: case 16:
                return 3;
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15: case 17:
                return 4;
            case 13:
                return 5;
            case 18:
                return 2;
            case 20:
                return 9;
            default:
                // Any subtype not listed counts as other cellular.
                return 6;
        }
    }
}
