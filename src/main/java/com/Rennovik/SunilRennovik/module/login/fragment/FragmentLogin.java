/*
 * Runs the login screen. It takes an email or phone number and a password, or starts Facebook or
 * Google sign-in through the hosting LoginActivity, then posts to one of two endpoints through
 * MyNetworkCall. MyNetworkCall calls back into getAPIB to build the request body, and later into
 * SuccessCallBack or ErrorCallBack with the reply. So socialType, email, password, Id and
 * deviceTokken must be set before NetworkAPICall starts. A successful login stores the jwt and the
 * user in PreferencesHelper, signs the returned email into Firebase Authentication (creating that
 * account if needed), then opens HomeActivity. Other replies lead to the OTP or sign-up fragments,
 * or to a toast.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import util.ApiRequestBuilder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Rennovik.SunilRennovik.Model.Response.Registration.StreamResponse;
import com.Rennovik.SunilRennovik.Model.Response.Registration.SubStreamResponse;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.FacebookLoginHandler;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.CheckConnection;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.model.UserResponseModel;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own click listener for every control on the screen, and as the network callback for
 * both endpoints, so one instance holds all login state between request and reply.
 */
public class FragmentLogin extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack {


    /**
     * The arguments bundle stays empty; nothing in this fragment reads arguments.
     */
    public static FragmentLogin newInstance() {

        Bundle args = new Bundle();
        FragmentLogin fragment = new FragmentLogin();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText etEmailPhone, etPassword;
    private TextView tvSignUp, tvForgotPw, tvSkip;
    private Button btnLogin;
    private String strEmailPhone, strPassword;
    String strEmailPhoneType;
    private ImageView ivFacebook, ivGoogle;
    MyNetworkCall myNetworkCall;
    LinearLayout layDontHvAc, layLoginFbGoogle, layConnectWith;
    /**
     * Cached in onCreate by casting the host, so the fragment can only be hosted by a
     * LoginActivity; initViews, the dialogs and every navigation step depend on it.
     */
    private LoginActivity activity;
    private SignInButton signInButtonGoogle;
    private UserResponseModel userResponseModel;
    private FirebaseAuth mAuth;
    private DatabaseReference mFirebaseDatabaseReference1;
    FacebookLoginHandler facebookLoginHandler;
    public String deviceId;
    public String socialToken;

    /**
     * Creates the Firebase account with the same fixed password that FirebaseAuthLogin signs in
     * with, so later sign-ins for this email succeed. It is reached only from FirebaseAuthLogin's
     * no-such-user branch.
     */
    public void signuponfirebase(String responseEmail, LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> hashMapLinkedHashMap) {
        mAuth.createUserWithEmailAndPassword(responseEmail, "12345678")
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("result", "createUserWithEmail:success");
                            mAuth.getCurrentUser();
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(intent);
                            // Finishing the login activity after starting HomeActivity keeps Back
                            // from returning to the login form.
                            activity.finish();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("result", "createUserWithEmail:failure", task.getException());
                            Toast.makeText(getActivity(), "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, activity);
        layDontHvAc = view.findViewById(R.id.layDontHvAc);
        layLoginFbGoogle = view.findViewById(R.id.layLoginFbGoogle);
        layConnectWith = view.findViewById(R.id.layConnectWith);
        etEmailPhone = view.findViewById(R.id.etEmailPhone);
        etPassword = view.findViewById(R.id.etPassword);
        tvSignUp = view.findViewById(R.id.tvSignUp);
        tvForgotPw = view.findViewById(R.id.tvForgotPw);
        tvSkip = view.findViewById(R.id.tvSkip);
        ivFacebook = view.findViewById(R.id.ivFb);
        ivGoogle = view.findViewById(R.id.ivGoogle);
        btnLogin = view.findViewById(R.id.btnLogin);
        tvSignUp.setOnClickListener(this);
        tvForgotPw.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        // Hides the "connect with" label, the social buttons row and the sign-up prompt only when
        // Helper.android_release is "30" and Helper.is_android_release is "1", both compared
        // ignoring case; any other pair of values shows all three.
        if (Helper.android_release.equalsIgnoreCase(String.valueOf(30)) && Helper.is_android_release.equalsIgnoreCase("1")) {
            layConnectWith.setVisibility(View.GONE);
            layLoginFbGoogle.setVisibility(View.GONE);
            layDontHvAc.setVisibility(View.GONE);

        } else {
            layConnectWith.setVisibility(View.VISIBLE);
            layLoginFbGoogle.setVisibility(View.VISIBLE);
            layDontHvAc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Set from the server's login reply in SuccessCallBack just before FirebaseAuthLogin runs,
     * which reads it instead of taking a parameter.
     */
    String responseEmail;

    /**
     * Second step of a successful server login: HomeActivity opens only after Firebase sign-in
     * completes. Any failure other than the no-user case just toasts, and the user stays on this
     * screen even though the jwt and session are already saved.
     */
    public void FirebaseAuthLogin() {
        mAuth.signInWithEmailAndPassword(responseEmail, "12345678")
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d("FirebaseAuthLogin===", "FirebaseAuthLogin");
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        activity.finish();
                    } else {
                        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> hashMapLinkedHashMap = new LinkedHashMap<>();
                        // No Firebase account yet for this email: create one
                        String message = task.getException().getMessage();
                        // The decision rests on the exact English text of the exception message;
                        // any other wording, including a wrong-password failure, falls through to
                        // the toast branch.
                        if ("There is no user record corresponding to this identifier. The user may have been deleted.".equals(message)) {
                            signuponfirebase(responseEmail, hashMapLinkedHashMap);
                        } else {
                            Log.w("FirebaseAuthLogin===", "signInWithEmail:failure", task.getException());
                            Toast.makeText(getActivity(), "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * socialType must be set before the Facebook flow starts, because loginFacebookComplete posts
     * the login later and getAPIB and SuccessCallBack choose their branch from this field.
     */
    private void loginWithFaceBook() {
        socialType = 1;
        activity.facebookLogin.facebookLogout();
        activity.facebookLogin.onFacebookButtonClick();
    }

    /**
     * Sets socialType to 2 for the same reason as the Facebook path, so loginGoogleComplete's
     * later request is built and answered as a Google login.
     */
    private void loginWithGoogle() {
        socialType = 2;
        activity.googlePlus_login.signIn();
    }

    /**
     * Any type other than "google" (ignoring case) is treated as Facebook, in both the title and
     * the Continue action. The dialog cannot be cancelled, so only its two buttons close it.
     */
    private void showSocialDialog(final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (type.equalsIgnoreCase("google"))
            builder.setTitle(getString(R.string.sunilminglaniwantstouse) + " " + getString(R.string.googlecom));
        else builder.setTitle(getString(R.string.sunilminglaniwantstouse) + " " + getString(R.string.facebookcom));
        builder.setMessage(getString(R.string.allowtheappandwebsite));
        builder.setCancelable(false);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type.equalsIgnoreCase("google"))
                    loginWithGoogle();
                else loginWithFaceBook();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Loaded in onViewCreated and reloaded on a login click if still empty; getAPIB sends it as
     * device_token with every login request.
     */
    String deviceTokken = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGoogle:
                showSocialDialog("google");
                break;
            case R.id.ivFb:
                showSocialDialog("facebook");
                break;
            case R.id.btnLogin:
                // Reloaded here because it may have been empty when the view was created. The
                // stored preference is preferred, and the FirebaseInstanceId token is the
                // fallback.
                if (TextUtils.isEmpty(deviceTokken)) {
                    deviceTokken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
                    if(TextUtils.isEmpty(deviceTokken)){
                        deviceTokken = FirebaseInstanceId.getInstance().getToken();
                    }
                }

                email = etEmailPhone.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                // Reset to 0 so that an earlier, unfinished social attempt cannot make getAPIB
                // send a social login for the typed credentials.
                socialType = 0;
                // validate reads the email and password fields assigned just above. No connection
                // check is made here, unlike the skip path.
                if (validate())
                    myNetworkCall.NetworkAPICall("https://api.learnapp.example/index.php/json_api/user/Users/login", true);
                break;
            case R.id.tvSkip:
                // The skip path checks connectivity first and, on success, SuccessCallBack stores
                // a jwt without any user session.
                if (CheckConnection.isConnection(getActivity()))
                    myNetworkCall.NetworkAPICall("https://api.learnapp.example/index.php/json_api/user/Users/skip_user_token", true);
                else
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                break;
            case R.id.tvSignUp:
                activity.replaceFragment(new FragmentSignUp());
                break;
            case R.id.tvForgotPw:
                activity.replaceFragment(new FragmentForgotPassword());
                break;
        }
    }

    /**
     * The else-if chain flags only the first problem. For example, "abc" with an empty password is
     * flagged on the email field with code 1, and the password is never checked. Input that
     * matches either the email or the phone pattern passes. Nothing is returned.
     */
    public void CheckValidation() {
        strEmailPhone = Helper.GetText(etEmailPhone);
        strPassword = Helper.GetText(etPassword);
        if (TextUtils.isEmpty(strEmailPhone))
            Helper.DataNotValid(etEmailPhone);
        else if (!Patterns.EMAIL_ADDRESS.matcher(strEmailPhone).matches() && !Patterns.PHONE.matcher(strEmailPhone).matches()) {
            Helper.DataNotValid(etEmailPhone, 1);
        } else if (TextUtils.isEmpty(strPassword))
            Helper.DataNotValid(etPassword);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, which relies on activity being non-null for the toolbar,
        // initViews and MyNetworkCall.
        activity = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        // When Helper.check_proxy reports true, a non-cancellable dialog is shown whose only
        // button finishes the activity. The rest of the setup below still runs beneath the dialog.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        activity.manageToolbar("", false);
        // Prefers the token stored under "firebase_token_id"; FirebaseInstanceId is asked only
        // when that value is empty.
        deviceTokken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
        Log.d("deviceTokken", "Device Token: " + deviceTokken);
        if (TextUtils.isEmpty(deviceTokken)) {
            deviceTokken = FirebaseInstanceId.getInstance().getToken();
        }
        // Must come after activity is set, since MyNetworkCall is created with it inside
        // initViews.
        initViews(view);


    }

    String TAG = "hash_kay";

    /**
     * For each signing certificate, the bytes are hashed with the "SHA" digest (SHA-1 in the
     * standard Java providers) and Base64-encoded with flag 0 (DEFAULT, which appends a line
     * break). The result is logged under TAG. Failures are only logged.
     */
    public void printHashKey(Context pContext) {
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.d(TAG, "printHashKey()", e);
        }
    }

    /**
     * Filled by loginFacebookComplete or loginGoogleComplete. Id is what getAPIB sends as username
     * for social logins.
     */
    String NAME = "";
    String LOGIN_TYPE = "";
    String Email = "";
    String Id = "";
    String image_url = "";
    int socialType = 0;
    JSONObject jsonObject;

    /**
     * Called with the Facebook profile JSON. Each of email, name and id falls back to "" when
     * missing, and the picture URL is read from the nested picture.data object, giving "" if
     * either level is absent. The raw JSON is kept so SuccessCallBack can pass it to sign-up, and
     * socialType is already 1 from loginWithFaceBook.
     */
    public void loginFacebookComplete(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

        if (jsonObject.has("email"))
            Email = jsonObject.optString("email");
        else Email = "";
        if (jsonObject.has("name"))
            NAME = jsonObject.optString("name");
        else NAME = "";
        if (jsonObject.has("id"))
            Id = jsonObject.optString("id");
        else Id = "";
        JSONObject picture = jsonObject.optJSONObject("picture");
        JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
        if (pictureData != null && pictureData.optString("url") != "" && pictureData.optString("url") != null)
            image_url = pictureData.optString("url");
        else image_url = "";
        myNetworkCall.NetworkAPICall("https://api.learnapp.example/index.php/json_api/user/Users/login", true);
    }

    /**
     * Same pattern as the Facebook path, but the image URL is read from a flat "image" key rather
     * than a nested picture object. socialType is already 2 from loginWithGoogle.
     */
    public void loginGoogleComplete(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (jsonObject.has("email"))
            Email = jsonObject.optString("email");
        else Email = "";
        if (jsonObject.optString("image") != "" && jsonObject.optString("image") != null)
            image_url = jsonObject.optString("image");
        else image_url = "";
        if (jsonObject.has("id"))
            Id = jsonObject.optString("id");
        else Id = "";
        if (jsonObject.has("name"))
            NAME = jsonObject.optString("name");
        else NAME = "";

        myNetworkCall.NetworkAPICall("https://api.learnapp.example/index.php/json_api/user/Users/login", true);
    }

    String email, password;

    /**
     * Builds the body by endpoint. Skip sends an empty map. Login sends login_type equal to
     * socialType, the typed email or phone plus password for 0, or the social Id without a
     * password for 1 and 2, and always device_type "1" and device_token. For example, a Google
     * login gives login_type "2", username Id, device_type "1" and the token. The key and vector
     * passed on are both derived from AES.encryptionKey.
     */
    @Override
    public Call<String> getAPIB(String apiInterface, ApiInterface anInterface) {
        HashMap<String, String> params = new HashMap<>();
        switch (apiInterface) {
            case "https://api.learnapp.example/index.php/json_api/user/Users/skip_user_token":
                break;
            case "https://api.learnapp.example/index.php/json_api/user/Users/login":
                if (socialType == 0) {
                    params.put("login_type", "0");
                    params.put("username", email);
                    params.put("password", password);
                }
                if (socialType == 1) {
                    params.put("login_type", "1");
                    params.put("username", Id);
                }
                if (socialType == 2) {
                    params.put("login_type", "2");
                    params.put("username", Id);
                }
                params.put("device_type", "1");
                params.put("device_token", deviceTokken);
                // Only the key names are logged, so credentials and tokens stay out of the log.
                Log.e("TAG", "printLog >>: " + params.keySet());
                break;


        }


        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), anInterface, apiInterface);
    }


    /**
     * Every URL takes the default branch, so any error text is simply toasted. SuccessCallBack
     * also routes a failed skip reply here.
     */
    @Override
    public void ErrorCallBack(String error, String url) {
        switch (url) {
            default:
                Helper.showShortToast(getActivity(), error);
                break;
        }
    }

    /**
     * The two endpoints read status differently: skip uses optBoolean (true for JSON true or the
     * string "true"), while login compares optString with "1" or "2".
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) {
        switch (url) {
            case "https://api.learnapp.example/index.php/json_api/user/Users/skip_user_token":
                if (jsonObject.optBoolean("status")) {
                    // data is assumed present whenever status is true.
                    JSONObject data = jsonObject.optJSONObject("data");
                    String jwt = data.optString("jwt");
                    Log.d(TAG, "SuccessCallBack: jwt received");
                    PreferencesHelper.getInstance().setValue("jwt", jwt);
                    Log.d(TAG, "SuccessCallBack: jwt saved");
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    activity.finish();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), url);
                }
                break;
            case "https://api.learnapp.example/index.php/json_api/user/Users/login":
                // Status "1" saves gst, jwt, the parsed SignUpResponse as LOGIN_USER, session true
                // and user_id, then hands the email to FirebaseAuthLogin, which opens
                // HomeActivity. If data is null, it only logs and no navigation happens.
                if (jsonObject.optString("status").equals("1")) {
                    if (jsonObject.optJSONObject("data") != null) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        PreferencesHelper.getInstance().setValue("gst_percent", data.optString("gst"));
                        String jwt = data.optString("jwt");
                        PreferencesHelper.getInstance().setValue("jwt", jwt);
                        Log.d(TAG, "SuccessCallBack : ----- jwt saved");
                        activity.signUpResponse = new Gson().fromJson(data.toString(), SignUpResponse.class);
                        PreferencesHelper.getInstance().setValue("LOGIN_USER", activity.signUpResponse);
                        PreferencesHelper.getInstance().setValue("session", true);
                        PreferencesHelper.getInstance().setValue("user_id", activity.signUpResponse.getId());
                        responseEmail = activity.signUpResponse.getEmail();

                        FirebaseAuthLogin();
                    } else {
                        Log.d("", "SuccessCallBack: " + jsonObject.optJSONObject("data"));
                    }
                } else if (jsonObject.optString("status").equals("2")) {
                    // Status "2" stores gst and jwt but not the session or user, and moves to
                    // FragmentOtp with the data and the "LOGIN" tag.
                    JSONObject data = jsonObject.optJSONObject("data");
                    PreferencesHelper.getInstance().setValue("gst_percent", data.optString("gst"));
                    String jwt = data.optString("jwt");
                    PreferencesHelper.getInstance().setValue("jwt", jwt);
                    Log.d(TAG, "SuccessCallBack : --- jwt saved");
                    ((LoginActivity) getActivity()).replaceFragment(FragmentOtp.newInstance(data, "LOGIN"));
                } else {
                    /**
                     * 0 = normal ,1 = fb_login,2 = gmail_login
                     */
                    if(socialType != 0){
                        // For social logins, any message other than the device-token mismatch
                        // (ignoring case) sends the user to sign-up with the provider tag and the
                        // saved social JSON from this.jsonObject, not the server reply. A manual
                        // login always just toasts the message.
                        if(socialType == 1){
                            if(!jsonObject.optString("message").equalsIgnoreCase("Your device token not matched")) {
                                ((LoginActivity) getActivity()).replaceFragment(FragmentSignUp.newInstance("fb_login",this.jsonObject));
                            }
                            else {
                                Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                            }
                        }else if(socialType == 2){
                            if(!jsonObject.optString("message").equalsIgnoreCase("Your device token not matched")) {
                                ((LoginActivity) getActivity()).replaceFragment(FragmentSignUp.newInstance("gmail_login",this.jsonObject));
                            }
                            else {
                                Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                            }
                        }
                    }else Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                }
                break;

        }
    }

    /**
     * Both fields must be non-empty after trimming. All-digit input counts as a phone number and
     * must match the phone pattern with at least 6 characters, so "12345" fails. Anything
     * containing a non-digit, even "+9198...", is checked as an email and fails unless it is one.
     * The password content is never checked beyond being non-empty.
     */
    public boolean validate() {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            if (email.matches("[0-9]+")) {
                if (!Patterns.PHONE.matcher(email).matches() || email.length() < 6) {
                    Helper.DataNotValid(etEmailPhone,3);
                    return false;
                }
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Helper.DataNotValid(etEmailPhone,3);
                    return false;
                }
            }
            return true;
        } else {
            // Shown when either field is empty; no field is marked in that case.
            Toast.makeText(activity, "All fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
