// Stand-in for an AndroidAsync internal (a socket connect attempt and its retries).
package async;

import java.io.Closeable;
import java.io.IOException;

public class ConnectAttempt {
    public boolean connecting;
    public int retryCount;
    public Closeable socket;

    /** Closes the socket, if any; a failure to close is ignored. */
    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
