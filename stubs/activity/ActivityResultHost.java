// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// An activity that takes results through the activity-result API.
package activity;

public interface ActivityResultHost {
}
