// Stand-in for an AndroidAsync internal (a pending SSL handshake and who hears of its end).
package ssl;

import com.koushikdutta.async.AsyncSSLSocketWrapper;

public class HandshakeTask {
    public final AsyncSSLSocketWrapper.HandshakeCallback callback;

    public HandshakeTask(AsyncSSLSocketWrapper.HandshakeCallback callback) {
        this.callback = callback;
    }
}
