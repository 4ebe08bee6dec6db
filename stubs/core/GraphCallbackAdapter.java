// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Hands a Graph reply to an object callback.
package core;

public final class GraphCallbackAdapter {
    private final GraphRequestCallback callback;
    private final int kind;

    public GraphCallbackAdapter(GraphRequestCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void onCompleted(GraphResponse response) {
        callback.onCompleted(response.getJSONObject(), response);
    }
}
