// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package sockets;

public class WebSocketFailure extends Exception {
    public WebSocketFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
