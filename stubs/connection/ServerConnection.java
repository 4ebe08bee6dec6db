// Stand-in for a renamed Firebase Database internal (the connection to the database server):
// keeps the App Check token and the actions sent while connected.
package connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

public class ServerConnection {
    public final Logger logger = new Logger("PersistentConnection");
    public String appCheckToken;
    public boolean connected;
    public final List<String> sentActions = new ArrayList<>();

    public boolean isConnected() {
        return connected;
    }

    /** Sends the current token under "appcheck". */
    public void sendAppCheckToken(boolean restoring) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", appCheckToken);
        sendAction("appcheck", restoring, body, null);
    }

    public void sendAction(String action, boolean sensitive, Map body, Object onResponse) {
        sentActions.add(action);
        logger.debug(sensitive ? "Sending " + action : "Sending " + action + " " + body, null);
    }
}
