/*
 * Callback receiving an auth API response together with the signed-in user.
 */
package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzagw;

import account.SignedInUser;

public interface ResultCallback {
    void onResult(zzagw response, SignedInUser user);
}
