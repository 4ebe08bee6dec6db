// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package websocket;

import connection.StringListReader;
import logging.Logger;

/** Assembles incoming text chunks into frames: setFrameCount announces how many chunks follow. */
public class WebSocketClient {
    public boolean closed;
    public StringListReader frameReader;
    public long pendingCount;
    public Logger logger = new Logger("WebSocket");
    public Object listener;
    public int framesRead;

    public WebSocketClient(Object listener) {
        this.listener = listener;
    }

    public void initFrame() {
        if (closed) throw new IllegalStateException("WebSocket is closed");
    }

    public void setFrameCount(int count) {
        pendingCount = count;
        frameReader = new StringListReader();
    }

    public void abortFrame() {
        frameReader = null;
        pendingCount = 0L;
    }

    public void readNext() {
        framesRead++;
    }

    public static void handleFailure(WebSocketClient client) {
        client.abortFrame();
        client.closed = true;
    }
}
