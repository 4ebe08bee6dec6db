// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package websocket;

import java.util.Map;

public interface FrameListener {
    void onFrame(Map frame);
}
