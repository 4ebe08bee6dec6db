// Stand-in for a renamed Crashlytics internal (its logger): writes to android.util.Log.
package logs;

import android.util.Log;

public class CrashLogger {
    public static final CrashLogger DEFAULT = new CrashLogger("FirebaseCrashlytics");

    public final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public void verbose(String message) {
        Log.v(tag, message);
    }

    public void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
