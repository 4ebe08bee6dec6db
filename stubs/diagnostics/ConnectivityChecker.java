// Stand-in for a renamed library internal (Fabric's CommonUtils: log helpers, the network check,
// quiet closing).
package diagnostics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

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

    /** Fabric's own log lines are written for debuggable builds. */
    public static boolean isLoggingEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Fabric", message, e);
            }
        }
    }
}
