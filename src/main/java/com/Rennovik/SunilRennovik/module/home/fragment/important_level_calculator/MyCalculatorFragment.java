/*
 * Runs a level calculator in two modes chosen by the "type" argument. With "My Calculator" it only
 * lists the OutPutDisplay rows passed in. Otherwise it asks the server for the user's payment
 * status: a paid user gets the high/low/close input panel, an optional how-to video and a validity
 * line, and anyone else gets a subscribe button. Valid inputs are posted to the level_calculator
 * endpoint, and its ten result values are sent to NewsLetterActivity as an OutPutDisplay list
 * under the same "My Calculator" value and key.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.important_level_calculator;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.MyCalculatorOutputAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllContentsAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.MyCalculator;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.OutPutDisplay;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam.File_meta;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class MyCalculatorFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {

    /**
     * type picks the mode; outPutDisplays is only used when type is "My Calculator".
     */
    public static MyCalculatorFragment newInstance(String type, ArrayList<OutPutDisplay> outPutDisplays) {
        MyCalculatorFragment fragment = new MyCalculatorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("My Calculator", outPutDisplays);
        fragment.setArguments(bundle);
        return fragment;
    }

    LinearLayout ll_input_display, ll_output_display;
    TextView tv_calculate, tv_reset, tv_display, tv_subscribe, tv_validity;
    EditText et_close, et_low, et_high;
    String strHigh, strLow, strClose;
    /**
     * Captured in onCreate and checked by instanceof to tell whether HomeActivity or
     * NewsLetterActivity hosts this fragment.
     */
    Activity activity;
    MyNetworkCall myNetworkCall;
    MyCalculator myCalculator;
    SignUpResponse signUpResponse;
    /**
     * The empty defaults stand when no arguments are given, which sends initViews to the payment
     * check.
     */
    String type = "";
    String validity = "";
    RecyclerView output_cal_recycler;
    /**
     * Replaced in onCreate by the list from the arguments, and cleared and refilled by
     * setoutPutDisplayData after a calculation.
     */
    ArrayList<OutPutDisplay> outPutDisplayArrayList = new ArrayList<>();
    /**
     * Holds at most the one video entry built from the payment-status reply.
     */
    ArrayList<File_meta> file_metaArrayList = new ArrayList<>();
    RecyclerView calculator_recycler;
    CardView cv_calculator_video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar only changes when HomeActivity hosts the fragment; activity is set in
        // onCreate, which runs before this.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.my_calculator), false);
        }

        initViews(view);
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        ll_input_display = view.findViewById(R.id.ll_input_display);
        ll_output_display = view.findViewById(R.id.ll_output_display);
        tv_calculate = view.findViewById(R.id.tv_calculate);
        tv_reset = view.findViewById(R.id.tv_reset);
        tv_display = view.findViewById(R.id.tv_display);
        tv_validity = view.findViewById(R.id.tv_validity);
        tv_subscribe = view.findViewById(R.id.tv_subscribe);
        et_close = view.findViewById(R.id.et_close);
        et_low = view.findViewById(R.id.et_low);
        et_high = view.findViewById(R.id.et_high);
        output_cal_recycler = view.findViewById(R.id.output_cal_recycler);
        calculator_recycler = view.findViewById(R.id.calculator_recycler);
        cv_calculator_video = view.findViewById(R.id.cv_calculator_video);

        tv_calculate.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_subscribe.setOnClickListener(this);

        // The match ignores case, so "my calculator" also opens output mode; any other type starts
        // the payment check.
        if (type.equalsIgnoreCase("My Calculator")) {
            setCalculatorData();
        } else {
            hitApi();
        }

    }

    private void setCalculatorData() {
        tv_display.setVisibility(View.VISIBLE);
        tv_display.setText(getString(R.string.outputdisplay));
        tv_validity.setVisibility(View.GONE);
        tv_subscribe.setVisibility(View.GONE);
        ll_input_display.setVisibility(View.GONE);
        cv_calculator_video.setVisibility(View.GONE);
        ll_output_display.setVisibility(View.VISIBLE);
        // The adapter shows the argument list as it stands; this mode hides the inputs, the
        // subscribe button and the video card.
        output_cal_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        output_cal_recycler.setAdapter(new MyCalculatorOutputAdapter(outPutDisplayArrayList, getActivity()));
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String api) {
        switch (api) {
            case "https://api.learningapp.example/index.php/json_api/courses/Course/check_user_payment_status_for_calc":
                // optString turns a JSON boolean true into "true", so a status sent as a boolean
                // or as the string "true" both count as paid.
                if (jsonObject.optString("status").equals("true")) {
                    if (jsonObject.optJSONObject("data") != null) {
                        // validity is a field, so if a later reply has no "data" the value from an
                        // earlier reply is shown again.
                        validity = jsonObject.optJSONObject("data").optString("validity");
                    }
                    tv_subscribe.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(validity)) {
                        tv_validity.setVisibility(View.VISIBLE);
                        tv_validity.setText("Validity till : " + validity);
                    }

                    // The video card appears only when "data" holds a non-empty "calc_video" link;
                    // otherwise it keeps its current visibility.
                    if (jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("calc_video")) && jsonObject.optJSONObject("data").optString("calc_video") != null) {
                        // The video link is wrapped in a File_meta with fixed flags (purchased,
                        // downloadable, not DRM encrypted) so it can be listed through
                        // AllContentsAdapter. The list is cleared first, so a reply after the view
                        // is rebuilt doesn't append a second entry.
                        file_metaArrayList.clear();
                        File_meta file_meta = new File_meta();
                        file_meta.setLink(jsonObject.optJSONObject("data").optString("calc_video"));
                        file_meta.setIsPurchased("1");
                        file_meta.setIs_download("1");
                        file_meta.setIs_drm_encrypted("0");
                        file_meta.setLock_and_drm("1");
                        file_meta.setFile("Normal Video");
                        file_meta.setTitle("Calculator Premium Video");
                        file_meta.setDescription("How to use level calculator.");
                        file_meta.setViewType(2);
                        file_metaArrayList.add(file_meta);

                        calculator_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        calculator_recycler.setAdapter(new AllContentsAdapter(MyCalculatorFragment.this, getActivity(), file_metaArrayList));
                        cv_calculator_video.setVisibility(View.VISIBLE);

                    }


                    // The input panel is shown for any paid user, whether or not a video came
                    // back.
                    tv_display.setVisibility(View.VISIBLE);
                    tv_display.setText(getString(R.string.inputdisplay));
                    ll_input_display.setVisibility(View.VISIBLE);
                    ll_output_display.setVisibility(View.GONE);
                } else {
                    // An unpaid or failed status goes to ErrorCallBack, which shows the subscribe
                    // button when the host is not NewsLetterActivity.
                    ErrorCallBack(jsonObject.optString("message"), api);
                }
                break;
            case "https://api.learningapp.example/index.php/json_api/courses/Course/level_calculator":
                if (jsonObject.optBoolean("status")) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    // Gson maps the "data" object onto MyCalculator, whose R1–R4, P1, P2 and S1–S4
                    // values feed setoutPutDisplayData.
                    myCalculator = new Gson().fromJson(jsonObject1.toString(), MyCalculator.class);
                    Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
                    // "My Calculator" is the type value that initViews treats as output mode, and
                    // the list goes under the key onCreate reads.
                    intent.putExtra("frag_type", "My Calculator");
                    intent.putExtra("My Calculator", setoutPutDisplayData());
                    getActivity().startActivity(intent);
                } else {
                    ErrorCallBack(jsonObject.optString("message"), api);
                }
                break;

        }
    }

    @Override
    public Call<String> getAPIB(String apiMethod, ApiInterface apiService) {
        // createParams gives the base map for apiMethod; each case adds its own fields, and other
        // methods get the base map only.
        HashMap<String, String> params = ApiRequestBuilder.createParams(apiMethod);
        switch (apiMethod) {
            case "https://api.learningapp.example/index.php/json_api/courses/Course/check_user_payment_status_for_calc":
                // The payment check sends the type field under "user_id".
                params.put("user_id", type);
                break;
            case "https://api.learningapp.example/index.php/json_api/courses/Course/level_calculator":
                // These are the trimmed strings onClick stored before it started the request.
                params.put("high", strHigh);
                params.put("low", strLow);
                params.put("close", strClose);
                break;
        }


        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiService, apiMethod);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        activity = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            outPutDisplayArrayList = (ArrayList<OutPutDisplay>) getArguments().getSerializable("My Calculator");
        }
    }

    public void hitApi() {
        // Called from initViews whenever type is not "My Calculator".
        myNetworkCall.NetworkAPICall("https://api.learningapp.example/index.php/json_api/courses/Course/check_user_payment_status_for_calc", true);
    }

    private ArrayList<OutPutDisplay> setoutPutDisplayData() {
        // The list is cleared first, so each calculation gives exactly ten rows: resistances from
        // Final down to Low, the two neutral points, then supports from Low to Final.
        outPutDisplayArrayList.clear();
        outPutDisplayArrayList.add(new OutPutDisplay("Resistance Final", myCalculator.getR4()));
        outPutDisplayArrayList.add(new OutPutDisplay("Resistance Major", myCalculator.getR3()));
        outPutDisplayArrayList.add(new OutPutDisplay("Resistance Minor", myCalculator.getR2()));
        outPutDisplayArrayList.add(new OutPutDisplay("Resistance Low  ", myCalculator.getR1()));
        outPutDisplayArrayList.add(new OutPutDisplay("Neutral Point 1", myCalculator.getP1()));
        outPutDisplayArrayList.add(new OutPutDisplay("Neutral Point 2", myCalculator.getP2()));
        outPutDisplayArrayList.add(new OutPutDisplay("Support Low", myCalculator.getS1()));
        outPutDisplayArrayList.add(new OutPutDisplay("Support Minor", myCalculator.getS2()));
        outPutDisplayArrayList.add(new OutPutDisplay("Support Major", myCalculator.getS3()));
        outPutDisplayArrayList.add(new OutPutDisplay("Support Final  ", myCalculator.getS4()));


        return outPutDisplayArrayList;
    }

    @Override
    public void ErrorCallBack(String serverMessage, String apiMethod) {
        // serverMessage is not shown in either case: NewsLetterActivity gets its error layout, and
        // any other host gets the subscribe button.
        if (activity instanceof NewsLetterActivity) {
            Helper.showErrorLayout(getActivity());
        } else {
            tv_subscribe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subscribe:
                // An empty or null stored user id counts as not logged in and opens the login
                // dialog instead of the subscription page.
                if (TextUtils.isEmpty(PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId()) || PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId() == null) {
                    Helper.ShowLoginDialog(getActivity());
                } else {
                    // The confirmation needs a plan, which the calculator's page (the Home tile's)
                    // lets the user pick before it opens the confirmation.
                    ((HomeActivity) getActivity()).replaceFragment(SingleNewsLetterFragment.newInstance("Important Level Calculator", new Course()));
                }
                break;

            case R.id.tv_calculate:
                strClose = et_close.getText().toString().trim();
                strLow = et_low.getText().toString().trim();
                strHigh = et_high.getText().toString().trim();
                // parseDouble throws NumberFormatException on text like "1.2.3", which lands in
                // the catch and shows the "insert correct value" toast.
                try {
                    if (TextUtils.isEmpty(strHigh) || TextUtils.isEmpty(strLow) || TextUtils.isEmpty(strClose)) {
                        Helper.showErrorDialog(getActivity(), "Please Fill all fields", getString(R.string.app_name));
                        return;
                    }

                    double high = Double.parseDouble(strHigh);
                    double low = Double.parseDouble(strLow);
                    double close = Double.parseDouble(strClose);

                    // Equal high, low and close is the only case accepted where low is not below
                    // high. For example, 8/8/8 is sent, but high 5, low 5, close 6 gets the "Low
                    // value should be less than" dialog.
                    if (high == low && high == close) {
                        myNetworkCall.NetworkAPICall("https://api.learningapp.example/index.php/json_api/courses/Course/level_calculator", true);
                    } else if (low < high) {
                        // The bounds are strict. With low 5 and high 10, a close of 7 is sent, but
                        // a close of 5 or 10 gets the "between" dialog.
                        if (close > low && close < high) {
                            myNetworkCall.NetworkAPICall("https://api.learningapp.example/index.php/json_api/courses/Course/level_calculator", true);
                        } else {
                            Helper.showErrorDialog(getActivity(), "Close value should be between low value and high value ", getString(R.string.app_name));
                        }
                    } else {
                        Helper.showErrorDialog(getActivity(), "Low value should be less than hign value", getString(R.string.app_name));
                    }
                } catch (Exception e) {
                    Helper.showShortToast(getActivity(), "Please insert correct value");
                    Log.d("", "Exception onClick: " + e);
                }
                break;

            case R.id.tv_reset:
                // Reset clears only the three input fields; the shown validity, video and output
                // list stay as they are.
                et_close.getText().clear();
                et_low.getText().clear();
                et_high.getText().clear();
                break;
        }
    }
}
