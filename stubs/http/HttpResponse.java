// Stand-in for an AndroidAsync internal (an HTTP response's failure report).
package http;

import com.koushikdutta.async.callback.CompletedCallback;

public class HttpResponse {
    public CompletedCallback endCallback;
    public Exception error;

    /** Records the failure (null: the response ended cleanly) and ends the response. */
    public void reportException(Exception error) {
        this.error = error;
        if (endCallback != null) {
            endCallback.onCompleted(error);
        }
    }
}
