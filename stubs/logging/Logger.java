// Stand-in for renamed library internals (the Fabric SDK's logger, also named `core.Logger`, and
// Firebase Database's log wrapper): writes to android.util.Log.
package logging;

import android.util.Log;

public class Logger {
    private static final Logger FABRIC = new Logger("Fabric");

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** The Fabric logger. */
    public static Logger getInstance() {
        return FABRIC;
    }

    /** Like the Fabric logger: INFO and above are written. */
    public boolean isLoggable(int level, String tag) {
        return level >= Log.INFO;
    }

    public boolean isLoggable() {
        return Log.isLoggable(tag, Log.DEBUG);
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

    public void debug(String message, Throwable error) {
        Log.d(tag, message, error);
    }

    /** The message is a format string for the arguments. */
    public void debugArgs(String message, Throwable error, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args), error);
    }

    public void log(String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public void logError(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
