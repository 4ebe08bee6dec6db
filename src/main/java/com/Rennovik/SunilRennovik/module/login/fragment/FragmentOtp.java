/*
 * Runs the one-time-code screen of the login flow. A hidden text field collects up to four digits
 * and copies each one into its own visible box, while a two-minute countdown controls when the
 * resend link appears. onCreate reads the mode ("signup", "LOGIN" or "forgot") and the user id
 * from the JSON given to newInstance. onViewCreated wires the views, starts the timer, and hooks
 * the Done and Resend clicks to MyNetworkCall. That class then calls getAPIB to build the request
 * and SuccessCallBack with the reply, which either shows a welcome dialog or opens the
 * reset-password screen for the same user.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FragmentOtp extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, ActionMode.Callback, MyNetworkCall.MyNetworkCallBack {

    private BroadcastReceiver broadcastReceiver;
    private String strMobile,strOtp;
    JSONObject jsonObject;
    private TextView tvResendOtp;
    private LoginActivity activity;
    private TextView tvSentTo, tvOtpPhoneNoEmail;
    private LinearLayout layDidntGetOtp;
    private Button btnDone;
    private Gson gson;
    /**
     * strUserId comes from the launch JSON, is sent as user_id in both requests, and is passed on
     * to FragmentResetPassword. type is compared ignoring case for "signup" and "forgot" but
     * exactly for "LOGIN".
     */
    private String strUserId, type;
    private EditText mPinFirstDigitEditText, mPinSecondDigitEditText, mPinThirdDigitEditText, mPinForthDigitEditText, mPinHiddenEditText;
    /**
     * Holds the trimmed hidden-field text captured when Done is clicked; validate_otp sends it as
     * "otp".
     */
    private String strOtpText="";
    private TextView tvTimer;

    /**
     * Each countdown lasts 120000 ms, or two minutes, and a resend restores this value before
     * restarting.
     */
    private static final long START_TIME_IN_MILLIS = 120000;

    private boolean mTimerRunning=false;
    private CountDownTimer mCountDownTimer;
    /**
     * Updated on every tick so that startTimer, which counts from this value, continues from
     * whatever time is left.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    LinearLayout ll_expire;
    MyNetworkCall myNetworkCall;

    @Override
    public Call<String> getAPIB(String strUrl, ApiInterface apiInterface) {
        // Endpoint-specific fields are added by exact comparison with the URL, so these strings
        // must match the ones passed to NetworkAPICall character for character. Any other URL gets
        // only the params from createParams.
        HashMap<String, String> params = ApiRequestBuilder.createParams(strUrl);
        if (strUrl.equals("https://api.coaching.example/index.php/json_api/user/Users/send_otp")) {
            params.put("user_id", strUserId);
        } else if (strUrl.equals("https://api.coaching.example/index.php/json_api/user/Users/validate_otp")) {
            params.put("user_id", strUserId);
            params.put("otp", strOtpText);
        }
        // The key and the IV are both derived from AES.encryptionKey before the params are handed
        // to buildCall.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, strUrl);
    }

    @Override
    public void SuccessCallBack(JSONObject jo, String URL) {
        switch (URL) {
            case "https://api.coaching.example/index.php/json_api/user/Users/send_otp":
                if(jo.optBoolean("status")){
                    Helper.showLongToast(getActivity(),jo.optString("message"));
                    // After a successful resend, the "didn't get OTP" row stays hidden until the
                    // new countdown's onFinish shows it again.
                    layDidntGetOtp.setVisibility(View.INVISIBLE);

                }else {
                    Helper.showLongToast(getActivity(),jo.optString("message"));
                }
                break;

            case "https://api.coaching.example/index.php/json_api/user/Users/validate_otp":
                if(jo.optBoolean("status")){
                    // "signup" in any case, or exactly "LOGIN", leads to the welcome dialog. Every
                    // other type goes to FragmentResetPassword, carrying strUserId.
                    if(type.equalsIgnoreCase("signup") || type.equals("LOGIN")){
                        ShowEmailVerifyAlert();
                    }else {
                        ((LoginActivity) getActivity()).replaceFragment(FragmentResetPassword.newInstance(strUserId));
                    }
                }else{
                    // A rejected code only shows the server message, so the entered digits stay in
                    // place for another try.
                    Helper.showShortToast(getActivity(),jo.optString("message"));
                }

                break;

        }
    }


    /**
     * The dialog cannot be cancelled, so OK is its only exit. OK finishes the current activity and
     * starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
     * existing LoginActivity in the task.
     */
    private void ShowEmailVerifyAlert() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.setCancelable(false);

        dialog.setTitle("Welcome!");


        dialog.setMessage("Thanks for signing up!We just need to verify your email address to complete setting up your account");

        dialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in = new Intent(activity, LoginActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.finish();
                        activity.startActivity(in);
                    }
                });
        dialog.show();
    }

    @Override
    public void ErrorCallBack(String message, String URL) {

    }

    /**
     * The JSON is stored as a string, because a Bundle cannot hold a JSONObject; onCreate parses
     * it back from the "json_object" key.
     */
    public static FragmentOtp newInstance(JSONObject joLogin, String type) {
        FragmentOtp fragmentOtp = new FragmentOtp();
        Bundle args = new Bundle();
        args.putString("json_object", joLogin.toString());
        args.putString("type", type);
        fragmentOtp.setArguments(args);
        return fragmentOtp;
    }

    /**
     * ======
     * Otp Edit text
     * =========
     *
     * @param editText
     * @param hasFocus
     */

    private void otpEtFocusTask(EditText editText, boolean hasFocus) {
        // Whichever visible box gains focus, focus moves to the hidden field and the keyboard
        // opens, so all typing lands in the one field that onTextChanged reads.
        if (hasFocus) {
            setFocus(mPinHiddenEditText);
            showSoftKeyboard(mPinHiddenEditText);
        }
    }

    /**
     * Sets the focus to the itemView given as the argument
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        // The field is made focusable, including in touch mode, before requestFocus, so the
        // request can take effect.
        editText.requestFocus();
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window token of a view that is attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void setPINListeners() {
        // Only the hidden field reports text changes; onTextChanged spreads its text across the
        // four boxes.
        mPinHiddenEditText.addTextChangedListener(this);

        // onCreateActionMode returns false, which stops the copy and paste toolbar from opening on
        // the digit boxes.
        mPinFirstDigitEditText.setCustomSelectionActionModeCallback(this);
        mPinSecondDigitEditText.setCustomSelectionActionModeCallback(this);
        mPinThirdDigitEditText.setCustomSelectionActionModeCallback(this);
        mPinForthDigitEditText.setCustomSelectionActionModeCallback(this);

        mPinFirstDigitEditText.setOnFocusChangeListener(this);
        mPinSecondDigitEditText.setOnFocusChangeListener(this);
        mPinThirdDigitEditText.setOnFocusChangeListener(this);
        mPinForthDigitEditText.setOnFocusChangeListener(this);

        // The boxes get the key listener too, but onKey only acts when the hidden field's id
        // matches, so on the boxes it just returns false.
        mPinFirstDigitEditText.setOnKeyListener(this);
        mPinSecondDigitEditText.setOnKeyListener(this);
        mPinThirdDigitEditText.setOnKeyListener(this);
        mPinForthDigitEditText.setOnKeyListener(this);

        // The hidden field receives the delete key to clear the digit boxes
        mPinHiddenEditText.setOnKeyListener(this);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view id picks the matching digit box; focus changes from other views are ignored.
        int i = v.getId();
        if (i == R.id.OPT1ET) {
            otpEtFocusTask(mPinFirstDigitEditText, hasFocus);
        } else if (i == R.id.OPT2ET) {
            otpEtFocusTask(mPinSecondDigitEditText, hasFocus);
        } else if (i == R.id.OPT3ET) {
            otpEtFocusTask(mPinThirdDigitEditText, hasFocus);
        } else if (i == R.id.OPT4ET) {
            otpEtFocusTask(mPinForthDigitEditText, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one key press from being handled twice, once on down
        // and once on up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.PinHiddenEditText) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The listener runs before the field deletes anything, so the length is the
                    // count of digits still present. For example, with "123" the length is 3, so
                    // the third box is cleared and its background reset, and then the field drops
                    // to "12".
                    if (mPinHiddenEditText.getText().length() == 4) {
                        mPinForthDigitEditText.setText("");
                        mPinForthDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext));
                    } else if (mPinHiddenEditText.getText().length() == 3) {
                        mPinThirdDigitEditText.setText("");
                        mPinThirdDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext));
                    } else if (mPinHiddenEditText.getText().length() == 2) {
                        mPinSecondDigitEditText.setText("");
                        mPinSecondDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext));
                    } else if (mPinHiddenEditText.getText().length() == 1) {
                        mPinFirstDigitEditText.setText("");
                        mPinFirstDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext));
                    }
                }
            }
        }
        // Returning false lets the hidden field go on to perform the deletion itself.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text length decides which box gets the newest character. Boxes after it are blanked,
        // so the boxes never show more digits than the field holds. Typing "4" then "7" puts "4"
        // in the first box on length 1, then "7" in the second on length 2, while the first box
        // keeps its "4". A length above 4 matches no branch.
        if (s.length() == 0) {
            mPinFirstDigitEditText.setText("");
        } else if (s.length() == 1) {
            mPinFirstDigitEditText.setText("" + s.charAt(0));
            mPinFirstDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext_onfocus));
            mPinSecondDigitEditText.setText("");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 2) {
            mPinSecondDigitEditText.setText("" + s.charAt(1));
            mPinSecondDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext_onfocus));
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 3) {
            mPinThirdDigitEditText.setText("" + s.charAt(2));
            mPinThirdDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext_onfocus));
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 4) {
            mPinForthDigitEditText.setText("" + s.charAt(3));
            mPinForthDigitEditText.setBackground(getResources().getDrawable(R.drawable.background_otp_edittext_onfocus));
            // At four digits the code is complete, so the keyboard is closed.
            hideSoftKeyboard(mPinForthDigitEditText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is LoginActivity; the cached reference is later used for the
        // welcome dialog.
        activity = (LoginActivity) getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // In signup and LOGIN modes the JSON carries the mobile number. In forgot mode it does
            // not, and onViewCreated shows LoginActivity.strPhoneOrEmail instead. Any other type
            // returns before the user id is read.
            if (type.equalsIgnoreCase("signup")||type.equals("LOGIN")) {
                String joLogin = getArguments().getString("json_object");
                try {
                    jsonObject = new JSONObject(joLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strMobile = jsonObject.optString("mobile");
            } else if (type.equalsIgnoreCase("forgot")) {
                String joLogin = getArguments().getString("json_object");
                try {
                    jsonObject = new JSONObject(joLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }

            // For both handled modes, the user id is read from the same parsed JSON.
            strOtp = jsonObject.optString("otp");
            strUserId = jsonObject.optString("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity) getActivity()).manageToolbar(getString(R.string.verification), true);
        // When check_proxy reports true, a dialog that cannot be cancelled offers only to finish
        // the activity; setup below continues either way.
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
        // Passing this as the callback is what routes requests through getAPIB and replies into
        // SuccessCallBack and ErrorCallBack.
        myNetworkCall=new MyNetworkCall(this,getActivity());

        tvResendOtp = (TextView) view.findViewById(R.id.tvResend);
        tvSentTo = (TextView) view.findViewById(R.id.otpSentTo);
        layDidntGetOtp = (LinearLayout) view.findViewById(R.id.layDidntGetOtp);
        // The resend row starts hidden and appears only when a countdown finishes.
        layDidntGetOtp.setVisibility(View.INVISIBLE);
        tvOtpPhoneNoEmail = (TextView) view.findViewById(R.id.otpPhoneNoEmail);
        mPinFirstDigitEditText = (EditText) view.findViewById(R.id.OPT1ET);
        mPinSecondDigitEditText = (EditText) view.findViewById(R.id.OPT2ET);
        mPinThirdDigitEditText = (EditText) view.findViewById(R.id.OPT3ET);
        mPinForthDigitEditText = (EditText) view.findViewById(R.id.OPT4ET);
        mPinHiddenEditText = (EditText) view.findViewById(R.id.PinHiddenEditText);
        tvTimer=view.findViewById(R.id.tv_timer);
        ll_expire=view.findViewById(R.id.ll_expire);


        // In forgot mode the screen shows the phone or email kept on LoginActivity, with a leading
        // space. Other modes show strMobile.
        if (type.equalsIgnoreCase("forgot")) {
            tvOtpPhoneNoEmail.setText(" " + ((LoginActivity) getActivity()).strPhoneOrEmail);
        } else {
            tvOtpPhoneNoEmail.setText(strMobile);
        }


        setPINListeners();
        btnDone = (Button) view.findViewById(R.id.btnDoneOtp);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read at click time and only checked for emptiness, so fewer than
                // four digits are still sent to validate_otp.
                strOtpText = mPinHiddenEditText.getText().toString().trim();
                Log.d("strOtpText", "strOtpText length==: " + strOtpText.length());

                if (!strOtpText.isEmpty()) {
                    myNetworkCall.NetworkAPICall("https://api.coaching.example/index.php/json_api/user/Users/validate_otp", true);
                } else {
                    Helper.showShortToast(getActivity(),"Please enter otp");
                }
            }
        });
        // The first countdown starts as soon as the view exists.
        startTimer();

        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is reset and the label redrawn before startTimer, so "02:00" shows at
                // once instead of waiting for the first tick. The new code is requested only after
                // that.
                mTimeLeftInMillis=START_TIME_IN_MILLIS;
                updateCountDownText();
                startTimer();
                ll_expire.setVisibility(View.VISIBLE);
                myNetworkCall.NetworkAPICall("https://api.coaching.example/index.php/json_api/user/Users/send_otp",true);

            }
        });
    }

    private void startTimer() {
        // Cancelling the previous timer means two timers never write to the same label and field
        // at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTimerRunning = true;
        // Counts down from the remaining time, ticking once per second.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // At zero the expiry row is hidden, the resend row is shown, and the label is
                // blanked.
                mTimerRunning = false;
                ll_expire.setVisibility(View.INVISIBLE);
                layDidntGetOtp.setVisibility(View.VISIBLE);
                tvTimer.setText("");
            }
        }.start();
    }

    private void updateCountDownText() {
        // For example, 95000 ms gives 95 s, so minutes is 1 and seconds is 35, and the label reads
        // "01:35". Integer division truncates, so 95999 ms also shows "01:35".
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        tvTimer.setText(timeLeftFormatted);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from touching views after they are destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mTimerRunning = false;
        }
        super.onDestroyView();
    }
}
