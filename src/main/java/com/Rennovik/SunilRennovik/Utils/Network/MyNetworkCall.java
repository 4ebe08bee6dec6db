/*
 * Runs requests for a screen and routes each reply to a MyNetworkCallBack. The caller implements
 * getAPIB to turn an api string into a Retrofit Call on the ApiInterface it is handed.
 * NetworkAPICall picks the Retrofit instance and AES key by isVideoCrypt, shows the Progress
 * dialog and enqueues that call. The reply is decrypted, or else read as plain JSON. Its status
 * and auth_code then decide between SuccessCallBack, ErrorCallBack, a version-update dialog or
 * signing the user out. The Context must be an Activity, because it is cast to one for the dialog,
 * the finishing checks and sign-out.
 */
package com.Rennovik.SunilRennovik.Utils.Network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.ApplicationClass;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentLogin;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNetworkCall {
    private final static String TAG = "MyNetworkCall";

    /**
     * Created in both constructors with cancellation turned off, so it closes only through the
     * dismiss calls in the callbacks.
     */
    public Progress mProgress;
    MyNetworkCallBack myCBI;
    ApiInterface service;
    Context context;
    /**
     * Shared by every response on this instance: each onResponse overwrites it before reading it,
     * so its value only means something inside the callback that set it.
     */
    JSONObject jsonObject;
    /**
     * Read anew on every NetworkAPICall, so changing it after construction switches both the
     * Retrofit instance and the decryption key for later calls.
     */
    public boolean isVideoCrypt = false;

    public MyNetworkCall(MyNetworkCallBack mNCBI, Context context) {
        mProgress = new Progress(context);
        mProgress.setCancelable(false);
        myCBI = mNCBI;
        this.context = context;
    }

    public MyNetworkCall(MyNetworkCallBack mNCBI, Context context, boolean isVideoCrypt) {
        mProgress = new Progress(context);
        mProgress.setCancelable(false);
        myCBI = mNCBI;
        this.context = context;
        this.isVideoCrypt = isVideoCrypt;
    }

    /**
     * Static entry point to the private sign-out path; the toast and sign-out use the given
     * instance's own context.
     */
    public static void notifySessionExpired(MyNetworkCall myNetworkCall, String msg) {
        myNetworkCall.onSessionExpired(msg);
    }

    private void onSessionExpired(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        Helper.SignOutUser((Activity) context);
    }

    public void NetworkAPICall(final String api, final boolean showprogress) {
        // Rebuilt on every call from whichever Retrofit instance the flag selects, so a request
        // never reuses a service made under the other setting.
        service = (isVideoCrypt ? ApplicationClass.getRetrofitInstanceVideoCrypt() : ApplicationClass.getRetrofitInstance()).create(ApiInterface.class);
        // Offline, no request is made: the toast and ErrorCallBack run at once, before this method
        // returns, and the progress dialog is never shown.
        if (Helper.isConnected(context)) {
            // Skipped while the Activity is finishing, since showing a dialog on a window that is
            // going away can fail.
            if (showprogress && mProgress != null && !((Activity) context).isFinishing()) {
                mProgress.show();
            }
            // getAPIB decides which ApiInterface method and parameters to use for this api string.
            // The same string comes back in every callback, so one implementation can tell its
            // requests apart.
            myCBI.getAPIB(api, service).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Dismissed here only when this call showed it; onFailure below dismisses any
                    // showing dialog whatever showprogress was.
                    if (showprogress) {
                        if (mProgress != null && !((Activity) context).isFinishing()) {
                            if (mProgress.isShowing()) {
                                mProgress.dismiss();
                            }

                        }
                    }

                    // isSuccessful means an HTTP status from 200 to 299; anything else goes to the
                    // final else, which logs the error body.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Responses are normally AES-encrypted; fall back to plain JSON
                            try {
                                // The key and vector come from the key matching isVideoCrypt. If
                                // decryption or parsing fails, the raw body is parsed as plain
                                // JSON instead. If that also fails, jsonObject is cleared, so the
                                // reads below throw a NullPointerException, which is handled as
                                // an error.
                                jsonObject = isVideoCrypt ? new JSONObject(AES.decrypt(response.body(), AES.generatekey(AES.encryptionKeyVideoCrypt), AES.generateVector(AES.encryptionKeyVideoCrypt))) : new JSONObject(AES.decrypt(response.body(), AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey)));
                            } catch (NullPointerException | JSONException e1) {
                                try {
                                    jsonObject = new JSONObject(response.body());
                                } catch (JSONException e2) {
                                    jsonObject = null;
                                    e2.printStackTrace();
                                }
                            }
                            try {

                                Log.d(TAG, " api:---> " + api + " onResponse: ---> " + jsonObject);
                                // auth_code 100100: session expired, 100101: app update required
                                if (!jsonObject.optBoolean("status")) {
                                    // Example: status false, auth_code 100100 and message
                                    // "Expired" on any screen other than LoginActivity shows the
                                    // toast and signs out, with no callback. On LoginActivity
                                    // while FragmentLogin fills home_container, the same reply
                                    // does nothing, because that switch handles only 100101.
                                    if (context instanceof LoginActivity) {
                                        if (jsonObject.has("auth_code")) {
                                            if (((LoginActivity) context).getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof FragmentLogin) {
                                                switch (jsonObject.optString("auth_code")) {
                                                    case "100101":
                                                        Helper.getVersionUpdateDialog(((LoginActivity) context));
                                                        break;
                                                }
                                            } else {
                                                switch (jsonObject.optString("auth_code")) {
                                                    case "100100":
                                                        notifySessionExpired(MyNetworkCall.this, jsonObject.optString("message"));
                                                        break;
                                                    case "100101":
                                                        Helper.getVersionUpdateDialog(((LoginActivity) context));
                                                        break;
                                                }
                                            }


                                        } else {
                                            // On LoginActivity, a false status without auth_code
                                            // still goes to SuccessCallBack, so the login screen
                                            // has to check status and message itself.
                                            myCBI.SuccessCallBack(jsonObject, api);
                                        }
                                    } else {
                                        if (jsonObject.has("auth_code")) {
                                            // An auth_code other than 100100 or 100101 matches no
                                            // case, here or above, so neither callback runs for
                                            // that reply.
                                            switch (jsonObject.optString("auth_code")) {
                                                case "100100":
                                                    notifySessionExpired(MyNetworkCall.this, jsonObject.optString("message"));
                                                    break;
                                                case "100101":
                                                    Helper.getVersionUpdateDialog(((Activity) context));
                                                    break;
                                            }
                                        } else {

                                            // Reached only with status false, so this ends in
                                            // ErrorCallBack with the server's message.
                                            if (jsonObject.optBoolean("status")) {
                                                myCBI.SuccessCallBack(jsonObject, api);
                                            } else {
                                                myCBI.ErrorCallBack(jsonObject.optString("message"), api);
                                            }

                                        }
                                    }
                                } else {
                                    // A true status goes straight to SuccessCallBack on every
                                    // screen, whether or not auth_code is present.
                                    myCBI.SuccessCallBack(jsonObject, api);
                                }
                            } catch (JSONException e) {
                                try {
                                    Log.d(TAG, "onResponse: " + e.getLocalizedMessage());
                                    // For a successful response errorBody() is null, so this line
                                    // ends in the NullPointerException catch below instead of
                                    // logging.
                                    Log.d(TAG, " api:---> " + api + " onResponseError:- " + response.errorBody().string());
                                } catch (NullPointerException e1) {
                                    Log.d(TAG, "onResponse: " + e1.getLocalizedMessage());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                // response.message() is the HTTP reason phrase; when it is empty,
                                // the generic something_went_wrong string is sent instead.
                                myCBI.ErrorCallBack(TextUtils.isEmpty(response.message()) ? context.getString(R.string.something_went_wrong) : response.message(), api);
                            } catch (NullPointerException e) {
                                Log.d(TAG, "onResponse: " + e.getLocalizedMessage());
                                myCBI.ErrorCallBack(TextUtils.isEmpty(response.message()) ? context.getString(R.string.something_went_wrong) : response.message(), api);
                            }
                        } else {
                            // A successful status with no body reaches here and is reported as an
                            // error.
                            try {
                                Log.d(TAG, " api:---> " + api + " onResponseError:- " + (response.errorBody() != null ? response.errorBody().string() : null));
                                myCBI.ErrorCallBack(TextUtils.isEmpty(response.message()) ? context.getString(R.string.something_went_wrong) : response.message(), api);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Log.d(TAG, " api:---> " + api + " onResponseError:- " + response.errorBody().string());
                            myCBI.ErrorCallBack(TextUtils.isEmpty(response.message()) ? context.getString(R.string.something_went_wrong) : response.message(), api);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Runs for network failures and cancellation, where no HTTP response exists,
                    // so a fixed message is sent instead of a reason phrase.
                    Log.d(TAG, "onFailure: call---> " + api + " Throwable--->" + t.getMessage());
                    if (mProgress != null && !((Activity) context).isFinishing()) {
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                    }
                    myCBI.ErrorCallBack(context.getResources().getString(R.string.something_went_wrong), api);
                }
            });

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.internet_error_message), Toast.LENGTH_SHORT).show();
            myCBI.ErrorCallBack(context.getResources().getString(R.string.internet_error_message), api);
        }
    }

    /**
     * getAPIB builds the Call; the other two receive the outcome together with the api string that
     * was requested.
     */
    public interface MyNetworkCallBack {
        /**
         * May throw JSONException; NetworkAPICall then calls ErrorCallBack for the same api, so an
         * implementation can receive both callbacks for one reply.
         */
        void SuccessCallBack(JSONObject response, String api) throws JSONException;

        void ErrorCallBack(String response, String api);

        Call<String> getAPIB(String api, ApiInterface apiInterface);

    }
}
