// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// How a login attempt ended, for the login log.
package login;

public enum LoginStatus {
    SUCCESS, CANCEL, ERROR
}
