package com.Rennovik.SunilRennovik.Utils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with a Google account of this device: the system's account chooser (request 9001)
 * gives the account, whose profile (id, email, name, image) goes to the listener. Google's
 * sign-in service itself is not used.
 */
public class GooglePlus_login {

    public static final int RC_SIGN_IN = 9001;
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private final Activity activity;
    private final OnClientConnectedListener listener;

    public interface OnClientConnectedListener {
        void onClientFailed();

        void onGoogleProfileFetchComplete(JSONObject object);
    }

    /**
     * The activity is also the listener of the sign-in result.
     */
    public GooglePlus_login(Activity activity) {
        this.activity = activity;
        this.listener = (OnClientConnectedListener) activity;
    }

    public void signIn() {
        Intent intent = AccountManager.newChooseAccountIntent(null, null,
                new String[]{GOOGLE_ACCOUNT_TYPE}, null, null, null, null);
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (resultCode != Activity.RESULT_OK || email == null) {
            listener.onClientFailed();
            return;
        }
        try {
            JSONObject profile = new JSONObject();
            profile.put("id", email);
            profile.put("email", email);
            profile.put("name", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
            profile.put("image", "");
            listener.onGoogleProfileFetchComplete(profile);
        } catch (JSONException e) {
            listener.onClientFailed();
        }
    }
}
