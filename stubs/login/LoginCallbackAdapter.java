// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The callback registered for the login request code: the result goes to the app's callback.
package login;

import android.content.Intent;

import callback.CallbackManagerImpl;
import core.LoginCallback;

public final class LoginCallbackAdapter implements CallbackManagerImpl.Callback {
    private final LoginManager manager;
    private final LoginCallback<LoginResult> callback;

    public LoginCallbackAdapter(LoginManager manager, LoginCallback<LoginResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.onActivityResult(resultCode, data, callback);
    }
}
