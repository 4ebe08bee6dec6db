// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The access token of a signed-in user.
package core;

public final class AccessToken {
    public final String token;
    public final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
