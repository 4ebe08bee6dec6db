// Stand-in for a renamed library internal (reports a task's uncaught failure).
package errors;

import android.util.Log;

public final class ErrorReporter {
    public static void reportError(Object tag, Throwable error) {
        Log.e(String.valueOf(tag), "Task failed", error);
    }
}
