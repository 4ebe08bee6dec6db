// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Which login screens a login may use.
package login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, WEB_ONLY
}
