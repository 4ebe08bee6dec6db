// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The login manager: its preferences and target app, the login log, and the reading of the login
// screen's result (a token under "access_token" and "user_id" on success).
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import core.AccessToken;
import core.AccessTokenManager;
import core.FacebookException;
import core.FacebookSdk;
import core.LoginCallback;

import java.util.Map;

public final class LoginManager {
    public static final String TAG = "LoginManager";
    private static LoginManager instance;

    public final SharedPreferences sharedPreferences;
    public final TargetApp targetApp = TargetApp.FACEBOOK;

    private LoginManager() {
        sharedPreferences = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static void logAuthorizationEvent(Activity activity, LoginStatus status, Map<String, String> loggingExtras,
                                             Exception exception, boolean wasLoginActivityTried, LoginRequest request) {
        Log.w(TAG, "login " + status + (request == null ? "" : " " + request.authId), exception);
    }

    boolean onActivityResult(int resultCode, Intent data, LoginCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Log in attempt failed"));
            }
            return true;
        }
        AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"));
        AccessTokenManager.Companion.getInstance().setCurrentAccessToken(accessToken, true);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
