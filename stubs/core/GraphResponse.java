// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// A Graph API reply: its JSON, or the error.
package core;

import org.json.JSONObject;

public final class GraphResponse {
    public final JSONObject jsonObject;
    public final String error;

    public GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }
}
