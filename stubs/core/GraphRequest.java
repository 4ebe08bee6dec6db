// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// A Graph API request. The Graph API can't be reached here: "me" with an access token answers the
// local account's profile (id, name, email, an empty picture); anything else is an error. The
// reply goes to the callback on the main thread, as the SDK does.
package core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public final AccessToken accessToken;
    public final String graphPath;
    public Bundle parameters;
    public final String httpMethod;
    private final GraphCallbackAdapter callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, String httpMethod, GraphCallbackAdapter callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? "GET" : httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = "me".equals(graphPath) && accessToken != null
                ? new GraphResponse(profile(accessToken.userId), null)
                : new GraphResponse(null, "The Graph API is not reachable: /" + graphPath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private static JSONObject profile(String account) {
        try {
            return new JSONObject().put("id", account).put("email", account.contains("@") ? account : "")
                    .put("name", account.contains("@") ? account.substring(0, account.indexOf('@')) : account)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
