// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Holds the current access token.
package core;

public final class AccessTokenManager {
    public static final Companion Companion = new Companion();
    private AccessToken currentAccessToken;

    public static final class Companion {
        private final AccessTokenManager instance = new AccessTokenManager();

        public AccessTokenManager getInstance() {
            return instance;
        }
    }

    public synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public synchronized void setCurrentAccessToken(AccessToken token, boolean save) {
        currentAccessToken = token;
    }
}
