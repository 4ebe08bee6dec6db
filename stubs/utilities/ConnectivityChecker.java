// Stand-in for renamed library internals (Fabric's CommonUtils.closeOrLog, the Data Matrix
// encoder's extended-ASCII test).
package utilities;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class ConnectivityChecker {
    /** 128 to 255, unless it is the FNC1 character. */
    public static boolean isExtendedAscii(int ch, int fnc1) {
        return ch != fnc1 && ch >= 128 && ch <= 255;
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
