// Stand-in for a renamed library internal (Fabric's CommonUtils: log helpers and the network check).
package diagnostics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class ConnectivityChecker {
    public static void logInfo(Context context, String message) {
        Log.i("Fabric", message);
    }

    public static void logError(Context context, String message) {
        Log.e("Fabric", message);
    }

    /** True when a connection is up, or when the app may not read the network state. */
    public static boolean canTryConnection(Context context) {
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
