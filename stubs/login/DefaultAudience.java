// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login ends as cancelled.
// Who sees what the app posts.
package login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
