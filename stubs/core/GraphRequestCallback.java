// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Takes the JSON object of a Graph API reply.
package core;

import org.json.JSONObject;

public interface GraphRequestCallback {
    void onCompleted(JSONObject object, GraphResponse response);
}
