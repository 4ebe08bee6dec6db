// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The shared callback of the login request code: reads the result without an app callback.
package login;

import android.content.Intent;

import callback.CallbackManagerImpl;

public final class LoginRequestCallback implements CallbackManagerImpl.Callback {
    private final LoginManager manager;

    public LoginRequestCallback(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, null);
    }
}
