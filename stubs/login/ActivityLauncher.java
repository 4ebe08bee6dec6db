// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The activity a login screen is started from.
package login;

import android.app.Activity;

public final class ActivityLauncher {
    public final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }
}
