// Stand-in for a renamed library internal (Fabric's CommonUtils log helpers).
package diagnostics;

import android.content.Context;
import android.util.Log;

public final class ConnectivityChecker {
    public static void logInfo(Context context, String message) {
        Log.i("Fabric", message);
    }

    public static void logError(Context context, String message) {
        Log.e("Fabric", message);
    }
}
