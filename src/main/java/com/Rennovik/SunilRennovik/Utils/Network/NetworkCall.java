/*
 * Runs one HTTP request for a caller through the Ion request builder that the MyNetworkCallBack
 * listener supplies, then turns the reply into one of the listener's two callbacks. NetworkAPICall
 * checks connectivity, can show the shared Progress dialog, adds the jwt, version, device_type and
 * user_token headers, and fetches the body as a string. The completion handler dismisses the
 * dialog, parses the body as JSON and routes on its status and auth_code fields. That routing can
 * also show a toast or a version-update dialog, or sign the user out. The context given to the
 * constructor is cast to Activity on every connected path, so it must be an Activity.
 */
package com.Rennovik.SunilRennovik.Utils.Network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentLogin;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCall {

    private static final String TAG = "NetworkCall";
    /**
     * Listener that supplies the request builder for each API type and receives each outcome of
     * the call.
     */
    MyNetworkCallBack myCBI;
    /**
     * Used for the connectivity check, the progress dialog and each Activity cast, so it must be
     * an Activity.
     */
    Context context;
    public Activity activity;
    public Progress progress;

    /**
     * The Progress dialog is created once here and reused by every NetworkAPICall,
     * showProgressDialog and cancelProgressDialog on this instance.
     */
    public NetworkCall(MyNetworkCallBack myCBI, Context context) {
        this.progress = new Progress(context);
        this.myCBI = myCBI;
        this.context = context;
    }

    /**
     * API_Type goes unchanged to getAPIB and to whichever callback fires, so the listener can tell
     * its calls apart. Without a connection, the error callback fires at once and no builder is
     * requested.
     */
    public void NetworkAPICall(final String API_Type, final boolean progress_visible) {

        Log.d(TAG, " Interface ---> " + API_Type);
        if (CheckConnection.isConnection(context)) {

            if (progress_visible) {
                // The dialog is not shown on a finishing activity, and the same check guards the
                // dismiss in the callback.
                if (!((Activity) context).isFinishing()) {
                    if (progress != null)
                        progress.show();
                }
            }

            Log.d(TAG, "JWT:<hidden>"
                    + ", VERSION:" + Helper.getVersionCode((Activity) context) + ", DEVICE_TYPE:1"
                    + ", user_token - " + (String.valueOf(System.currentTimeMillis() / 1000 + 5)));

            // The listener decides what request API_Type maps to (an Ion request builder).
            Builders.Any.B builder = myCBI.getAPIB(API_Type);

                String jwt = PreferencesHelper.getInstance().getStringValue("jwt", "");
                if (jwt != null)
                    builder.addHeader("jwt", jwt);

                // All headers must be added before asString, because that call creates and sends
                // the request.
                builder.addHeader("version", String.valueOf(Helper.getVersionCode((Activity) context)));

                builder.addHeader("device_type", "1");

                // This is seconds since the epoch plus five, and the integer division drops the
                // milliseconds: at 10,999 ms it gives 10 + 5 = 15.
                builder.addHeader("user_token", String.valueOf(System.currentTimeMillis() / 1000 + 5));

            builder

                    .asString()
                    .setCallback(new FutureCallback() {
                        @Override
                        public void onCompleted(Exception e, Object result) {
                            // The raw FutureCallback delivers an Object, but asString makes it a
                            // String, so the cast holds and the work moves to the typed overload
                            // below.
                            onCompleted(e, (String) result);
                        }

                        public void onCompleted(Exception e, String response) {
                            if (progress_visible) {
                                if (!((Activity) context).isFinishing()) {
                                    if (progress != null)
                                        progress.dismiss();
                                }
                            }
                            try {
                                JSONObject obj;

                                // This block has three failure cases: a transport exception or a
                                // null or empty body gives CONNECTION_ERROR, and a body that is
                                // not a JSON object throws JSONException and gives
                                // SOMETHING_WENT_WRONG.
                                if (e == null) {

                                    if (response!=null && !response.isEmpty()) {
                                        Log.d(TAG, "onCompleted: " + API_Type + " ---> " + response);
                                        obj = new JSONObject(response);

                                        // optBoolean yields false when status is missing, so such
                                        // a reply takes the auth_code path.
                                        if (obj.optBoolean("status")){
                                            myCBI.SuccessCallBack(obj, API_Type);
                                        }else {
                                            // On LoginActivity, an unauthorised reply only shows
                                            // its message while FragmentLogin is the fragment in
                                            // home_container. On any other fragment it signs the
                                            // user out, as the non-login branch does.
                                            if (context instanceof LoginActivity){

                                                if (obj.has("auth_code")) {
                                                    if (((LoginActivity) context).getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof FragmentLogin) {
                                                        switch (obj.optString("auth_code")) {
                                                            case "100100":    // unauth access
                                                                Helper.showLongToast((Activity) context, obj.optString("message"));
                                                                break;
                                                            case "100101":    // version upgrade
                                                                Helper.getVersionUpdateDialog((Activity) context);
                                                                break;
                                                        }
                                                    } else {
                                                        switch (obj.optString("auth_code")) {
                                                            case "100100":    // unauth access
                                                                onSessionExpired(obj.optString("message"));
                                                                break;
                                                            case "100101":    // version upgrade
                                                                Helper.getVersionUpdateDialog((Activity) context);
                                                                break;
                                                        }
                                                    }
                                                }else {
                                                    // A status-false reply without auth_code still goes
                                                    // to SuccessCallBack, so listeners must check status
                                                    // themselves.
                                                    myCBI.SuccessCallBack(obj, API_Type);
                                                }

                                            }else {


                                                // Here, as in the LoginActivity branch, an auth_code
                                                // other than 100100 or 100101 reaches neither
                                                // callback and shows nothing.
                                                if (obj.has("auth_code")) {
                                                    switch (obj.optString("auth_code")) {
                                                        case "100100":    // unauth access
                                                            onSessionExpired(obj.optString("message"));
                                                            break;
                                                        case "100101":    // version upgrade
                                                            Helper.getVersionUpdateDialog((Activity) context);
                                                            break;
                                                    }
                                                }else {
                                                    myCBI.SuccessCallBack(obj, API_Type);
                                                }
                                            }
                                        }

                                    } else {
                                        myCBI.ErrorCallBack(Networkconstants.CONNECTION_ERROR, API_Type);
                                    }
                                } else {
                                    myCBI.ErrorCallBack(Networkconstants.CONNECTION_ERROR, API_Type);
                                    Log.d(TAG, "onCompleted: " + e);
                                }
                            } catch (JSONException e1) {
                                myCBI.ErrorCallBack(Networkconstants.SOMETHING_WENT_WRONG, API_Type);
                                Log.d(TAG, "onCompleted Catch: " + e1.getMessage());
                            }


                        }

                    });

        } else {
            // This runs synchronously inside NetworkAPICall, before any dialog is shown.
            myCBI.ErrorCallBack(Networkconstants.check_your_internet_connection, API_Type);
        }

    }


    /**
     * Shows the server's message first, then hands the Activity to Helper.SignOutUser.
     */
    private void onSessionExpired(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Helper.SignOutUser((Activity) context);

    }

    /**
     * A caller implements this contract. getAPIB returns the unsent builder for an API type,
     * SuccessCallBack gets the parsed reply (including status-false replies without auth_code),
     * and ErrorCallBack gets one of the Networkconstants messages.
     */
    public interface MyNetworkCallBack {

        Builders.Any.B getAPIB(String API_Type);

        void SuccessCallBack(JSONObject jsonObject, String API_type);

        void ErrorCallBack(String error, String API_type);

    }

    /**
     * Dismisses the dialog without the finishing-activity check that NetworkAPICall applies.
     */
    public void cancelProgressDialog() {
        progress.dismiss();
    }

    /**
     * Returns the same shared Progress whether or not show threw; an exception is only printed.
     */
    public Progress showProgressDialog() {
        try {
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

}
