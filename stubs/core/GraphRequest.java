// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login ends as cancelled.
// A Graph API request. The Graph API can't be reached here, so the reply is an error, handed to
// the callback on the main thread as the SDK does on a failed request.
package core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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
        final GraphResponse response = new GraphResponse(null, "The Graph API is not reachable: /" + graphPath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }
}
