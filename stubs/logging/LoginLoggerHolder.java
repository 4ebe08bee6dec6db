// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The login log of the current app id.
package logging;

import android.app.Activity;

import core.FacebookSdk;
import login.LoginLogger;

public final class LoginLoggerHolder {
    public static final LoginLoggerHolder INSTANCE = new LoginLoggerHolder();
    private LoginLogger logger;

    public synchronized LoginLogger getLogger(Activity activity) {
        String applicationId = FacebookSdk.getApplicationId();
        if (logger == null || (applicationId != null && !applicationId.equals(logger.applicationId))) {
            logger = new LoginLogger(applicationId);
        }
        return logger;
    }
}
