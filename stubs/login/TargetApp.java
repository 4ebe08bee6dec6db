// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The app the login is for.
package login;

public enum TargetApp {
    FACEBOOK("facebook"), INSTAGRAM("instagram");

    public final String value;

    TargetApp(String value) {
        this.value = value;
    }
}
