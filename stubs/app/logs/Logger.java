// Stand-in for a renamed library internal (Firebase Database's log wrapper): writes to android.util.Log.
package app.logs;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean logsDebug() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String message, Throwable error, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args), error);
    }
}
