// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The login's token state: the authentication token and whether an access token is active.
package auth;

import core.AccessTokenManager;

public final class TokenState {
    private static String currentAuthenticationToken;

    public static synchronized void setCurrentAuthenticationToken(String token) {
        currentAuthenticationToken = token;
    }

    public static boolean isCurrentAccessTokenActive() {
        return AccessTokenManager.Companion.getInstance().getCurrentAccessToken() != null;
    }
}
