// Stand-in for a renamed library internal (Google Analytics log channel): writes to android.util.Log.
package measurement;

import android.util.Log;

public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message, Object... args) {
        StringBuilder line = new StringBuilder(message);
        for (Object arg : args) line.append(", ").append(arg);
        Log.println(priority, "FA", line.toString());
    }

    public void logMessage(String message) {
        log(message);
    }

    public void logWithArg(String message, Object arg) {
        log(message, arg);
    }

    public void logWithTwoArgs(String message, Object first, Object second) {
        log(message, first, second);
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        log(message, first, second, third);
    }

    public void logValue(String message, Object value) {
        log(message, value);
    }

    public void logValues(String message, Object first, Object second) {
        log(message, first, second);
    }

    public void logThreeValues(String message, Object first, Object second, Object third) {
        log(message, first, second, third);
    }
}
