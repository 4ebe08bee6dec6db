// Stand-in for Facebook Login's login screen (Facebook Login can't be had: a sign-in service). It
// signs in with an account of this device instead: the system's account chooser gives the account,
// whose name comes back as the Facebook user id with a local access token (core.GraphRequest
// answers "me" from it). Without a chosen account the login ends as cancelled.
package com.facebook;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    private static final int CHOOSE_ACCOUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(AccountManager.newChooseAccountIntent(null, null, null, null, null, null, null), CHOOSE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String account = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (resultCode != RESULT_OK || account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("access_token", UUID.randomUUID().toString()).putExtra("user_id", account));
        }
        finish();
    }
}
