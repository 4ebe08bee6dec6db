// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The login log of an app id: events go to the device log.
package login;

import android.os.Bundle;
import android.util.Log;

public final class LoginLogger {
    public final String applicationId;
    /** The Facebook app's version, when it is installed; it isn't here. */
    public final String facebookVersion = null;
    public final EventLogger eventLogger = new EventLogger();

    public LoginLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public final class EventLogger {
        public void logEvent(Bundle parameters, String eventName) {
            Log.d("LoginLogger", eventName + " " + applicationId + " " + parameters);
        }
    }
}
