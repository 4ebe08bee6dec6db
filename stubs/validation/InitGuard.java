// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Fails when the SDK is used before FacebookSdk.initialize.
package validation;

import core.FacebookException;
import core.FacebookSdk;

public final class InitGuard {
    public static void ensureInitialized() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.initialize() first.");
        }
    }
}
