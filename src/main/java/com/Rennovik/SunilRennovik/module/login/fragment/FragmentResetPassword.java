/*
 * Lets the user set a new password once the forgot-password code has been verified. newInstance
 * stores the user id, and onViewCreated wires the submit button. Each click runs checkValidation,
 * which on valid input sets isDatatrue and calls updateUserDetail to start an update_user request
 * through MyNetworkCall. MyNetworkCall then calls getAPIB for the request body and SuccessCallBack
 * for the reply. When the status is true, a dialog shows the server message and
 * LoginActivity.popAllStack is called.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class FragmentResetPassword extends BaseFragment  implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack {

    private LoginActivity activity;
    Button submit;
    EditText passwordET,confirmPasswordET;
    String password,confirmpassword,strUserId;
    String otp_verify="";
    MyNetworkCall myNetworkCall;
    /**
     * Set to true only by checkValidation after every check passes; nothing shown resets it to
     * false.
     */
    boolean isDatatrue;

    @Override
    public Call<String> getAPIB(String strUrl, ApiInterface apiInterface) {
        // The same three fields are sent whatever the URL. password holds the last validated
        // value, and otp_verify holds "1" once updateUserDetail has run.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", strUserId);
        params.put("otp_verify", otp_verify);
        params.put("password", password);
        // The key and the IV are both derived from AES.encryptionKey, as on the OTP screen.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, strUrl);
    }

    @Override
    public void SuccessCallBack(JSONObject jo, String URL) {
        // When the status is not true, nothing is shown to the user.
        if(jo.optBoolean("status")){
            Helper.showNeturalDialog(getActivity(),jo.optString("message"),getString(R.string.app_name));
            ((LoginActivity) getActivity()).popAllStack();
        }
    }

    @Override
    public void ErrorCallBack(String message, String URL) {

    }

    /**
     * The user id travels in the arguments under "user_id" and is read back in onCreate.
     */
    public static FragmentResetPassword newInstance(String userId) {
        FragmentResetPassword fragmentForgot = new FragmentResetPassword();
        Bundle args = new Bundle();
        args.putString("user_id",userId);
        fragmentForgot.setArguments(args);
        return fragmentForgot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is LoginActivity, whose manageToolbar is called in
        // onViewCreated.
        activity = (LoginActivity) getActivity();
        if (getArguments() != null) {
            strUserId = getArguments().getString("user_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When check_proxy reports true, a dialog that cannot be cancelled offers only to finish
        // the activity; the form is still wired up below.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            getActivity().finish();
                        }
                    });
            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.show();
        }
        activity.manageToolbar(getString(R.string.Confirmpassword),true);
        passwordET = view.findViewById(R.id.fragment_reset_password_et_password);
        confirmPasswordET = view.findViewById(R.id.fragment_reset_password_et_cnf_password);
        submit=view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

    }

    /**
     * The checks run in order, and the first failure shows its toast. The password must be
     * non-empty and longer than 7 characters, so a 7-character password is rejected. The
     * confirmation must be non-empty and exactly equal, case-sensitive and untrimmed.
     */
    public void checkValidation(){
        password = passwordET.getText().toString();
        confirmpassword = confirmPasswordET.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            if(password.length() >7) {
                if (!TextUtils.isEmpty(confirmpassword)) {
                    if (!TextUtils.isEmpty(confirmpassword) && password.equals(confirmpassword)) {
                        isDatatrue=true;
                        updateUserDetail();
                    } else {
                        Helper.showShortToast(getActivity(), "Password does not match");
                    }

                } else {
                    Helper.showShortToast(getActivity(), "Please enter Confirm password.");
                }
            }else{
                Helper.showShortToast(getActivity(),"Password must contain minimum 8 characters");
            }
        } else {
            Helper.showShortToast(getActivity(), "Please enter your password.");
        }

    }

    public void updateUserDetail(){
        if(isDatatrue) {
            // otp_verify is set to "1" just before the request starts, so getAPIB includes it in
            // the body.
            otp_verify="1";
            // A new MyNetworkCall is created for each valid submit, with this fragment as its
            // callback.
            myNetworkCall=new MyNetworkCall(this,getActivity());
            myNetworkCall.NetworkAPICall("https://api.coaching.example/index.php/json_api/user/Users/update_user", true);
        }

    }

    @Override
    public void onClick(View view) {
        // Every click re-reads both fields and validates them from scratch.
        checkValidation();
    }
}
