/*
 * Forgot-password screen: the user enters a phone number or email, onClick classifies it, and a
 * valid entry starts a request through MyNetworkCall, which takes its body from getAPIB. The input
 * is kept on LoginActivity.strPhoneOrEmail and its kind in strEmailPhoneType, both set in onClick
 * before the request. On success SuccessCallBack decrypts a token from the response, saves it as
 * "jwt" and opens the OTP fragment in "forgot" mode. Otherwise it shows the server's message.
 * onCreate must run before onClick, and onViewCreated before any send, because they set
 * loginActivity and myNetworkCall.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class FragmentForgotPassword extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack {

    private View viewFragmentForgotPw;
    private Button btnSend;
    private EditText etAddPhoneFP;
    /**
     * Result of the latest validation in onClick, which decides whether otpOperation sends the
     * request.
     */
    private Boolean isDataValid = false;
    MyNetworkCall myNetworkCall;
    Activity activity;

    /**
     * "mobile" or "email", set in onClick and sent as input_type by getAPIB. It stays empty until
     * input first passes validation.
     */
    private String strEmailPhoneType = "";
    LoginActivity loginActivity;
   private String type= "";
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // Builds the request from values onClick stored just before the call: the trimmed input
        // and its type. The key and the vector both come from AES.encryptionKey, and
        // SuccessCallBack uses the same pair to decrypt.
        String inputValueString = loginActivity.strPhoneOrEmail;
        String inpytTypeString = strEmailPhoneType;
        HashMap<String, String> mpriamap = new HashMap<>();
        mpriamap.put("input_value", inputValueString);
        mpriamap.put("input_type", inpytTypeString);
        return ApiRequestBuilder.buildCall(mpriamap,
                AES.generatekey(AES.encryptionKey),
                AES.generateVector(AES.encryptionKey),
                apiInterface, url);

    }

    public FragmentForgotPassword() {

    }


    /**
     * @param viewFragmentForgotPw -
     *                             initializes the network call and the widgets
     **/
    private void initViews(View viewFragmentForgotPw) {

        // myNetworkCall exists only after this runs from onViewCreated, so otpOperation must not
        // be reached earlier.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        etAddPhoneFP = (EditText) viewFragmentForgotPw.findViewById(R.id.etAddPhoneFP);

        btnSend = (Button) viewFragmentForgotPw.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);


    }




    /**
     * @param fetchOTP -
     *                 calls the forgot password api when the input is valid
     **/
    private void otpOperation(boolean fetchOTP) {

        // When validation fails nothing is sent; onClick has already shown the error.
        if (fetchOTP) {
            myNetworkCall.NetworkAPICall("https://api.example/index.php/json_api/user/Users/forget_password", true);

        }

    }


    @Override
    public void ErrorCallBack(String error, String tag) {

    }


    @Override
    public void SuccessCallBack(JSONObject Data, String tag) {


        boolean status = Data.optBoolean("status");
        if(status) {
            JSONObject dataJSONObject = Data.optJSONObject("data");
            // random_val holds Base64 text. Its decoded bytes, read as UTF-8, are the ciphertext
            // for AES.decrypt. An empty result is not saved, so any jwt stored earlier stays.
            byte[] decode = Base64.decode(dataJSONObject.optString("random_val"), Base64.DEFAULT);
            try {
                String decryptData = AES.decrypt(new String(decode, "UTF-8"),
                        AES.generatekey(AES.encryptionKey),
                        AES.generateVector(AES.encryptionKey));
                if (!TextUtils.isEmpty(decryptData)) {
                    PreferencesHelper.getInstance().setValue("jwt", decryptData);
                }
            } catch (UnsupportedEncodingException e) {
                // The error is only logged. The next step still opens FragmentOtp with the raw
                // data object.
                e.printStackTrace();
            }
            ((LoginActivity) getActivity()).replaceFragment(FragmentOtp.newInstance(dataJSONObject, "forgot"));

        }else
        {
            // optBoolean returns false when "status" is missing or not a boolean, so such replies
            // also land here and show "message".
            Helper.showShortToast(getActivity(), Data.optString("message"));
        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSend) {

                // Saved on LoginActivity so that getAPIB reads the same trimmed value when the
                // request is built.
                loginActivity.strPhoneOrEmail = etAddPhoneFP.getText().toString().trim();
                if (TextUtils.isEmpty(loginActivity.strPhoneOrEmail)) {
                    // Empty input sends nothing unless showErrorDialog returns true, because its
                    // return value becomes isDataValid.
                    isDataValid=Helper.showErrorDialog(getActivity(), "Please enter valid email or phone to login. if you don't have an account please signup for a new account.", getString(R.string.app_name));
                }else
                {
                    // Digits only means mobile. For example, "9876543210" is sent as mobile, while
                    // "+91 9876543210" has non-digits, falls through to the email pattern and is
                    // rejected. Length is not checked.
                    if (loginActivity.strPhoneOrEmail.matches("[0-9]+") ){
                        isDataValid = true;
                        strEmailPhoneType = "mobile";
                    }
                    else {
                        if (!Patterns.EMAIL_ADDRESS.matcher(loginActivity.strPhoneOrEmail).matches()) {
                            isDataValid = false;
                            etAddPhoneFP.setError("Enter valid email id or phone no.");
                        }
                        else
                        {
                            isDataValid = true;
                            strEmailPhoneType = "email";
                        }

                    }

                }
                // Runs on every tap, so each valid tap sends a new request.
                otpOperation(isDataValid);


        }
    }


    /**
     * @param savedInstanceState - initialized LoginActivity object
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires a LoginActivity host, or a ClassCastException is thrown. onClick and
        // getAPIB depend on this field.
        loginActivity = (LoginActivity) getActivity();
        activity = getActivity();
    }


    /**
     * @param inflater           : inflate view elements from xml file
     * @param container          : use for inflating things
     * @param savedInstanceState : use for using data from last state
     * @return : view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewFragmentForgotPw = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        return viewFragmentForgotPw;
    }


    /**
     * @param view               :   view
     * @param savedInstanceState : used for savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LoginActivity) getActivity()).manageToolbar(getString(R.string.forgotPassword), true);

        // When Helper.check_proxy returns true, a dialog that cannot be cancelled appears, and its
        // only button finishes the activity. The views below are still initialised.
        if(Helper.check_proxy(getActivity()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));

            alert.show();
        }
        initViews(view);




    }



}
