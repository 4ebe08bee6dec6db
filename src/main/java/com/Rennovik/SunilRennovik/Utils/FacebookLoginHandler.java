/*
 * Drives a Facebook login from a host Activity and hands the outcome to a FacebookLoginCallback.
 * The constructor initializes the SDK, creates a CallbackManagerImpl and, through facebookLogin,
 * registers a login callback under the request code callbackRequestCodeOffset + 0.
 * onFacebookButtonClick builds a PKCE LoginRequest, logs a start event, registers a static
 * callback under that same code and launches FacebookActivity for a result. On success a Graph
 * "me" request fetches profile fields and passes the JSON on; cancel and error pass straight
 * through. facebookLogout clears the stored token, authentication token and profile.
 */
package com.Rennovik.SunilRennovik.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookActivity;

import activity.ActivityResultHost;

import login.ActivityLauncher;
import login.CodeChallengeMethod;
import login.DefaultAudience;
import login.LoginBehavior;
import login.LoginBundleFactory;
import login.LoginCallbackAdapter;
import login.LoginConfig;
import login.LoginLogger;
import login.LoginManager;
import login.LoginRequest;
import login.LoginRequestCallback;
import login.LoginResult;
import login.LoginStatus;
import login.PermissionValidator;
import login.TargetApp;

import core.AccessToken;
import core.AccessTokenManager;
import core.CallbackLock;
import core.CallbackManager;
import core.FacebookException;
import core.FacebookSdk;
import core.GraphCallbackAdapter;
import core.GraphRequest;
import core.GraphRequestCallback;
import core.GraphResponse;
import core.LoginCallback;
import core.ProfileStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import logging.LoginLoggerHolder;

import org.json.JSONException;
import org.json.JSONObject;

import auth.TokenState;

import pkce.CodeChallenge;

import callback.CallbackManagerImpl;

import collections.CollectionUtils;

import crash.AnalyticsUtils;

import validation.InitGuard;

public class FacebookLoginHandler {
    /**
     * facebookLogin fills this manager with the login callback; it must be a CallbackManagerImpl,
     * or facebookLogin throws.
     */
    public CallbackManager callbackManager;
    public interface FacebookLoginCallback {
        void facebookOnSuccess(JSONObject object, GraphResponse response);

        void facebookOnCancel();

        void facebookOnError(FacebookException exception);
    }
    /**
     * Receives every outcome: Graph profile data on success, or the cancel and error signals
     * forwarded unchanged.
     */
    private FacebookLoginCallback facebookCallback;
    /**
     * onFacebookButtonClick casts this to Activity, so the handler must be built with an Activity
     * context for the login button to work.
     */
    Context context;

    /**
     * The order matters: the SDK is initialized before anything reads callbackRequestCodeOffset,
     * and callbackManager is assigned before facebookLogin casts it.
     */
    public FacebookLoginHandler(Context context, FacebookLoginCallback callback) {
        FacebookSdk.initialize(context);
        this.facebookCallback = callback;
        this.context = context;
        callbackManager = new CallbackManagerImpl();
        facebookLogin();
    }

    /**
     * Each call builds a new callback and registers it under the same request code,
     * callbackRequestCodeOffset + 0.
     */
    public void facebookLogin() {
        LoginManager loginManager = LoginManager.getInstance();
        LoginCallback<LoginResult> loginCallback = new LoginCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.accessToken;
                GraphRequestCallback graphCallback = new GraphRequestCallback() {

                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("SIGNUP_FACEBOOK", object.toString());
                        facebookCallback.facebookOnSuccess(object, response);
                    }
                };
                GraphCallbackAdapter callbackAdapter = new GraphCallbackAdapter(graphCallback, 2);
                // Asks for the "me" node with the token just granted; the Graph response reaches
                // graphCallback through callbackAdapter.
                GraphRequest request = new GraphRequest(accessToken, "me", null, null, callbackAdapter);
                Bundle parameters = new Bundle();
                // The two literals join into one fields value, including
                // "picture.width(500).height(500)" for a 500x500 picture and the friends edge
                // limited to name and id.
                parameters.putString("fields", "id,name,email,gender,picture" +
                        ".width(500).height(500),birthday,friends{name,id}");
                request.parameters = parameters;
                // Runs asynchronously, so facebookOnSuccess fires after onSuccess has already
                // returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                facebookCallback.facebookOnCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                facebookCallback.facebookOnError(exception);
            }
        };
        // Guards the cast below; any other CallbackManager implementation is rejected.
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) callbackManager;
        InitGuard.ensureInitialized();
        // Login request code: the SDK's callback offset plus the login offset (0)
        int requestCode = FacebookSdk.callbackRequestCodeOffset + 0;
        LoginCallbackAdapter callbackAdapter = new LoginCallbackAdapter(loginManager, loginCallback);
        callbackManagerImpl.callbacks.put(requestCode, callbackAdapter);
    }

    /**
     * Signs out locally: clears the current access token, authentication token and profile, then
     * turns off express login.
     */
    public void facebookLogout() {
        LoginManager loginManager = LoginManager.getInstance();
        AccessTokenManager.Companion.getInstance().setCurrentAccessToken(null, true);
        TokenState.setCurrentAuthenticationToken(null);
        ProfileStore.Companion.getInstance().setCurrentProfile(null, true);
        SharedPreferences.Editor editor = loginManager.sharedPreferences.edit();
        editor.putBoolean("express_login_allowed", false);
        // apply writes the preference asynchronously, so the method returns before the flag
        // reaches disk.
        editor.apply();
    }

    /**
     * Starts the login UI. The callbacks registered by facebookLogin and here only fire if the
     * activity's results reach the SDK.
     */
    public void onFacebookButtonClick() {
        LoginManager manager = LoginManager.getInstance();
        Activity activity = (Activity) context;
        List<String> permissions = Arrays.asList("public_profile", "email",
                "user_friends");

        if (permissions != null) {
            // Login here is read-only, so any permission that PermissionValidator reports as
            // publish or manage aborts with FacebookException before anything is launched.
            for (String permission : permissions) {
                if (PermissionValidator.isPublishPermission(permission)) {
                    String message = "Cannot pass a publish or manage permission ("
                            + permission + ") to a request for read authorization";
                    throw new FacebookException(message);
                }
            }
        }

        LoginConfig loginConfig =
                new LoginConfig(
                        permissions);

        // Only a warning; the legacy startActivityForResult path below is still used.
        if (activity instanceof ActivityResultHost) {
            Log.w(LoginManager.TAG,
                    "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
        }

        // PKCE setup: the challenge starts as the raw verifier. If S256 hashing succeeds, it is
        // replaced by the hash. If fromVerifier throws, the challenge stays equal to the verifier
        // and the method becomes PLAIN, which is consistent with the plain method.
        String codeChallenge = loginConfig.codeVerifier;
        CodeChallengeMethod codeChallengeMethod = CodeChallengeMethod.S256;
        try {
            codeChallenge = CodeChallenge.fromVerifier(codeChallenge);
        } catch (FacebookException ex) {
            // Fall back to plain if S256 is not available.
            codeChallengeMethod = CodeChallengeMethod.PLAIN;
        }

        Set permissionSet = CollectionUtils.toSet(loginConfig.permissions);
        String applicationId = FacebookSdk.getApplicationId();
        // A fresh random state per attempt; the same value also keys the logging bundle below, so
        // the start event and the request share it.
        String state = UUID.randomUUID().toString();

        TargetApp targetApp = manager.targetApp;

        LoginRequest loginRequest;
        loginRequest = new LoginRequest(
                permissionSet,
                applicationId,
                state,
                targetApp,
                loginConfig.nonce,
                loginConfig.codeVerifier,
                codeChallenge,
                codeChallengeMethod
        );


        // Marks the request as a re-request whenever an access token is already active.
        loginRequest.rerequest = TokenState.isCurrentAccessTokenActive();
        loginRequest.messengerPageId = null;
        loginRequest.resetMessengerState = false;
        loginRequest.familyLogin = false;
        loginRequest.shouldSkipAccountDeduplication = false;

        ActivityLauncher activityLauncher = new ActivityLauncher(activity);
        LoginLogger startActivityLogger = LoginLoggerHolder.INSTANCE.getLogger(activity);

        // Logging is best-effort: it is skipped when there is no logger or the logger is flagged
        // as crashing, and any Throwable thrown while logging goes to AnalyticsUtils instead of
        // stopping the login.
        if (startActivityLogger != null) {
            String logEventName;
            // familyLogin is set to false above, so this always picks "fb_mobile_login_start".
            if (loginRequest.familyLogin) {
                logEventName = "foa_mobile_login_start";
            } else {
                logEventName = "fb_mobile_login_start";
            }
            if (!AnalyticsUtils.isObjectCrashing(startActivityLogger)) {
                try {
                    Bundle bundle = LoginBundleFactory.createBundle(state);
                    try {
                        JSONObject inputParamsJSON = new JSONObject();
                        inputParamsJSON.put("login_behavior", LoginBehavior.NATIVE_WITH_FALLBACK.toString());
                        InitGuard.ensureInitialized();
                        inputParamsJSON.put("request_code", FacebookSdk.callbackRequestCodeOffset + 0);
                        inputParamsJSON.put("permissions", TextUtils.join(",", loginRequest.permissions));
                        inputParamsJSON.put("default_audience", DefaultAudience.FRIENDS.toString());
                        inputParamsJSON.put("isReauthorize", loginRequest.rerequest);
                        String facebookVersion = startActivityLogger.facebookVersion;
                        if (facebookVersion != null) {
                            inputParamsJSON.put("facebookVersion", facebookVersion);
                        }
                        TargetApp requestTargetApp = loginRequest.targetApp;
                        if (requestTargetApp != null) {
                            inputParamsJSON.put("target_app", requestTargetApp.value);
                        }
                        bundle.putString("6_extras", inputParamsJSON.toString());
                    } catch (JSONException err) {
                        // the extras are optional, the event is logged without them
                    }
                    startActivityLogger.eventLogger.logEvent(bundle, logEventName);
                } catch (Throwable throwable) {
                    AnalyticsUtils.handleThrowable(startActivityLogger, throwable);
                }
            }
        }

        // The static callback is added under the lock and only when the code is free, so repeated
        // clicks keep the first LoginRequestCallback instead of replacing it.
        CallbackLock callbackLock = CallbackManagerImpl.staticCallbackLock;
        InitGuard.ensureInitialized();
        int requestCode = FacebookSdk.callbackRequestCodeOffset + 0;
        LoginRequestCallback facebookLoginRequestCallback = new LoginRequestCallback(manager);
        synchronized (callbackLock) {
            HashMap staticCallbacks = CallbackManagerImpl.staticCallbacks;
            if (!staticCallbacks.containsKey(requestCode)) {
                staticCallbacks.put(requestCode, facebookLoginRequestCallback);
            }
        }

        boolean started = false;

        Intent intent = new Intent();

        // Explicit intent to FacebookActivity: the action carries the login behavior name, and the
        // parcelled request travels inside a bundle under the LoginFragment request key.
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
        intent.setAction(loginRequest.loginBehavior.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", loginRequest);

        intent.putExtra("com.facebook.LoginFragment:Request", bundle);

        // resolveActivity returns null when FacebookActivity is not declared in the manifest; in
        // that case, or if the launch throws ActivityNotFoundException, started stays false.
        if (FacebookSdk.getApplicationContext()
                .getPackageManager()
                .resolveActivity(intent, 0) != null) {
            try {
                InitGuard.ensureInitialized();
                // The result comes back under callbackRequestCodeOffset + 0, the same code used
                // for both callback registrations.
                activityLauncher.activity.startActivityForResult(
                        intent,
                        FacebookSdk.callbackRequestCodeOffset + 0);
                started = true;
            } catch (ActivityNotFoundException e) {
            }
        }

        // A failed launch is logged as an ERROR authorization event for this request, then thrown
        // to the caller.
        if (!started) {
            // We're unable to start the login activity.
            FacebookException exception =
                    new FacebookException(
                            "Log in attempt failed: FacebookActivity could not be started."
                                    + " Please make sure you added FacebookActivity to the AndroidManifest.");
            LoginManager.logAuthorizationEvent(
                    activityLauncher.activity,
                    LoginStatus.ERROR,
                    null,
                    exception,
                    false,
                    loginRequest);
            throw exception;
        }
    }
}
