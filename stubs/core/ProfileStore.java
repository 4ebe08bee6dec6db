// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Holds the signed-in user's profile.
package core;

import org.json.JSONObject;

public final class ProfileStore {
    public static final Companion Companion = new Companion();
    private JSONObject currentProfile;

    public static final class Companion {
        private final ProfileStore instance = new ProfileStore();

        public ProfileStore getInstance() {
            return instance;
        }
    }

    public synchronized void setCurrentProfile(JSONObject profile, boolean save) {
        currentProfile = profile;
    }
}
