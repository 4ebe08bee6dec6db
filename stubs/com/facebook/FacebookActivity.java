// Stand-in for Facebook Login's login screen (Facebook Login can't be had: a sign-in service). The
// Facebook service is not there to sign in with, so the screen answers at once that the login was
// cancelled.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
