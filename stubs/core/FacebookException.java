// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// A failure of the SDK or of a login.
package core;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
