// Stand-in for an AndroidAsync internal (the SSL socket wrapper's error report).
package async;

import com.koushikdutta.async.callback.CompletedCallback;

public class SocketWrapper {
    public CompletedCallback endCallback;
    public Exception error;

    /** Keeps the first error and hands it to the end callback. */
    public void handleError(Exception error) {
        if (this.error != null) {
            return;
        }
        this.error = error;
        if (endCallback != null) {
            endCallback.onCompleted(error);
        }
    }
}
