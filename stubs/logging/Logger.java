// Stand-in for a renamed library internal (the Firebase Database and Fabric loggers): writes to android.util.Log.
package logging;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void log(String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public void logError(String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
