// Stand-in for Google Sign-In's SignInHubActivity (a sign-in service, not served at a usable
// version): only the type app.wrapper.MultiAdapter takes.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
