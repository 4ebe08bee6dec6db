// Stand-in for an AndroidAsync internal (AsyncSSLSocketWrapper's unwrap state): the engine, the
// decrypted data and where it goes.
package async;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.callback.DataCallback;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

public class SslSocketWrapper extends SocketWrapper {
    public boolean unwrapping;
    public final ByteBufferList decrypted = new ByteBufferList();
    public final SSLEngine engine;
    public DataCallback dataCallback;

    public SslSocketWrapper(SSLEngine engine) {
        this.engine = engine;
    }

    /** Runs the engine's delegated tasks when it asks for them. */
    public void handleHandshakeStatus(SSLEngineResult.HandshakeStatus status) {
        if (status == SSLEngineResult.HandshakeStatus.NEED_TASK) {
            Runnable task;
            while ((task = engine.getDelegatedTask()) != null) {
                task.run();
            }
        }
    }

    /** Hands the decrypted data to the data callback, if one is set. */
    public void emitDecrypted() {
        if (dataCallback != null && decrypted.hasRemaining()) {
            dataCallback.onDataAvailable(null, decrypted);
        }
    }

    public void reportError(Exception error) {
        handleError(error);
    }
}
