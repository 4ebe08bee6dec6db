/*
 * Shows a confirmation screen before payment for one of several purchase types, chosen by the
 * "type" argument: an event registration fee ("1"), an event full payment ("2"), a free event, a
 * course or premium video, or a newsletter or calculator plan. setData fills the base price, the
 * GST and the grand total from the Venue, Course or Plan it was given, and for plans it also
 * starts a discount request. A coupon entered in a dialog starts a coupon request. MyNetworkCall
 * builds each request through getAPIB and passes the reply to SuccessCallBack, which rewrites the
 * total, the GST and the grand total. gstValue, strCoupon_code and the total views are state
 * shared between these steps. When the user confirms, onClick copies them onto the active model,
 * checks the optional GST details, and goNextScreen then opens the terms or payment screen.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Const;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.CheckConnection;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ConfirmationFragment extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack {

    private static final String TAG = "ConfirmationFragment";
    /**
     * Built in intiViews with this fragment as its callback, so requests come back through
     * getAPIB, SuccessCallBack and ErrorCallBack; it must exist before setData starts any request.
     */
    MyNetworkCall myNetworkCall;
    /**
     * One of "1", "2", "book free event", "course", "premimum_videos_confirmation", "newsletter"
     * or "Important Level Calculator Confirmation", compared ignoring case throughout; it decides
     * which model is used and which screen follows.
     */
    String type;
    Venue venue;
    Course course;

    /**
     * tv_total_price holds the price after any plan discount or coupon and is the base for GST;
     * tv_discount_price shows the discount amount, the percentage or "add on".
     */
    EditText tv_total_price,tv_discount_price;
    /**
     * The undiscounted base price; coupon calculations and coupon removal always restart from this
     * value, so discounts replace each other instead of stacking.
     */
    TextView tv_price;
    TextView tv_remove_coupon;
    /**
     * et_grand_total holds the discounted total plus GST, and confirming copies it onto the model
     * as the new total.
     */
    EditText et_gst,et_grand_total;
    EditText et_coupon_code;
    RelativeLayout rl_discount;
    LinearLayout ll_gst;
    EditText et_gst_code,et_gst_company,et_gst_address;
    ImageView iv_radio_gst;
    /**
     * Used only for type "1", which has no price breakdown; it holds the registration price plus
     * GST and becomes the venue's new total on confirm.
     */
    String strRegisterPrice = "";
    /**
     * The last GST amount computed. setData, both success handlers and coupon removal overwrite
     * it, and confirm copies it onto the model.
     */
    float  gstValue = 0f;
    /**
     * The total after a coupon, as a string; strtotal_price is the base price the coupon was
     * computed from.
     */
    String strDiscount = "";
    String strtotal_price = "";

    /**
     * Set from the coupon dialog, sent as "coupon_code" and copied onto the model on confirm;
     * removing the coupon resets it to "".
     */
    String strCoupon_code = "";
    /**
     * These three are filled from the GST inputs only when the GST option is on, and are cleared
     * otherwise before being passed on.
     */
    String gst_code = "";
    String gst_company_name = "";
    String gst_company_address = "";

    LinearLayout ll_cnfrm_full_payment;
    TextView tv_des;
    TextView tv_ok,tv_decline;
    TextView tv_discount_rs;

    private SignUpResponse signUpResponse;
    /**
     * "1" while the GST-details option is toggled on, "" while it is off.
     */
    String strRadioGst = "";

    Plan plan;

    /**
     * Set by a successful coupon reply so that setData, when rerun for an add-on coupon, keeps the
     * discount row visible.
     */
    boolean isCouponApply = false;

    /**
     * Used for the event types "1", "2" and "book free event"; onCreate reads back the "type" and
     * "venue" keys.
     */
    public static ConfirmationFragment newInstance(String type, Venue venue) {
        ConfirmationFragment fragment = new ConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("venue", venue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the newsletter and calculator types; note that the plan is stored under the key
     * "plans".
     */
    public static ConfirmationFragment newInstance(String type, Plan plan) {
        ConfirmationFragment fragment = new ConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("plans", plan);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the "course" and "premimum_videos_confirmation" types.
     */
    public static ConfirmationFragment newInstance(String type, Course course) {
        ConfirmationFragment fragment = new ConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("course", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in user saved under "LOGIN_USER"; it can be null, which the coupon request
        // checks for and the discount request does not.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Each factory stores only one model, so the two keys it did not set come back null, and
        // only the model that matches type may be used.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            venue = (Venue) getArguments().getSerializable("venue");
            course = (Course) getArguments().getSerializable("course");
            plan = (Plan) getArguments().getSerializable("plans");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All types share the fragment_registration layout; setData hides or shows its sections
        // per type.
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only HomeActivity gets a toolbar title here; the course, premium and newsletter hosts
        // are left unchanged.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getResources().getString(R.string.confirmation), false);
        }
        // When Helper.check_proxy reports a proxy or VPN, a non-cancelable dialog is shown whose
        // Ok finishes the host activity; the views below are still set up meanwhile.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            getActivity().finish();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        intiViews(view);
    }

    private void intiViews(View view) {
        // Created before setData runs, because the plan types start getDiscountPrice from inside
        // setData.
        myNetworkCall = new MyNetworkCall(this, getActivity());

        iv_radio_gst = view.findViewById(R.id.iv_radio_gst);
        ll_cnfrm_full_payment = view.findViewById(R.id.ll_cnfrm_full_payment);
        tv_price = view.findViewById(R.id.tv_price);
        tv_remove_coupon = view.findViewById(R.id.tv_remove_coupon);
        tv_total_price = view.findViewById(R.id.tv_totalPrice);
        tv_discount_price = view.findViewById(R.id.tv_discount_price);
        et_gst = view.findViewById(R.id.et_gst);
        et_grand_total = view.findViewById(R.id.et_grand_total);

        et_coupon_code = view.findViewById(R.id.et_coupon_code);
        rl_discount = view.findViewById(R.id.rl_discount);

        et_gst_code = view.findViewById(R.id.et_gst_code);
        et_gst_company = view.findViewById(R.id.et_gst_company);
        et_gst_address = view.findViewById(R.id.et_gst_address);
        ll_gst = view.findViewById(R.id.ll_gst);

        tv_des = view.findViewById(R.id.tv_des);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_decline = view.findViewById(R.id.tv_decline);
        tv_discount_rs = view.findViewById(R.id.tv_discount_rs);

        // The coupon field works as a button: tapping it opens the coupon dialog instead of
        // editing in place.
        et_coupon_code.setOnClickListener(this);
        iv_radio_gst.setOnClickListener(this);
        tv_remove_coupon.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_decline.setOnClickListener(this);

        setData();
    }

    private void setData() {
        // The GST label comes from the "gst_percent" preference, while every calculation uses
        // Const.gst_percent; the GST number is prefilled from the value saved on an earlier
        // confirm with GST details.
        et_gst.setText(PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "%");
        et_gst_code.setText(PreferencesHelper.getInstance().getStringValue("gst_code", ""));

        // Type "1" shows only a sentence with the registration fee and the due date, and hides the
        // price breakdown.
        if (type.equalsIgnoreCase("1")) {
            ll_cnfrm_full_payment.setVisibility(View.GONE);
            tv_des.setVisibility(View.VISIBLE);

            // With the offer flag "1" and Helper.subtractDays(currentDate, offerEndDate) at least
            // 0, the due date is the offer end date; in every other case it is two days before the
            // event start, from Helper.getBeforeDate.
            if (venue.getAnyOffer().equalsIgnoreCase("1")) {
                if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) >= 0) {
                    tv_des.setText("Do you want to continue with registration? Registration fee is Rs. " + venue.getRegistrationPrice() + " + 18% GST,  Full payment due date " + venue.getOfferEndDate() + ". it is non refundable.");
                } else {
                    tv_des.setText("Do you want to continue with registration? Registration fee is Rs. " + venue.getRegistrationPrice() + " + 18% GST,  Full payment due date " + Helper.getBeforeDate(venue.getEventStartDate(), 2) + ". it is non refundable.");

                }
            } else {
                tv_des.setText("Do you want to continue with registration? Registration fee is Rs. " + venue.getRegistrationPrice() + " + 18% GST,  Full payment due date " + Helper.getBeforeDate(venue.getEventStartDate(), 2) + ". it is non refundable.");

            }

            // GST for type "1" is based on the registration price, and strRegisterPrice is that
            // price plus gstValue from Helper.getAddVelue.
            gstValue = Helper.getPercentage(venue.getRegistrationPrice(), Const.gst_percent);

            strRegisterPrice = String.valueOf(Helper.getAddVelue(venue.getRegistrationPrice(), gstValue));

        } else if (type.equalsIgnoreCase("2")) {
            ll_cnfrm_full_payment.setVisibility(View.VISIBLE);
            tv_des.setVisibility(View.GONE);
            // A venue with payment_type "1" charges its due amount. Otherwise it charges the offer
            // price when the offer flag is "1" and subtractDays is at least 0, and the total price
            // when not.
            if (venue.getPayment_type().equalsIgnoreCase("1")) {
                tv_price.setText(venue.getDue_amount());
                tv_total_price.setText(venue.getDue_amount());
            } else {
                if (venue.getAnyOffer().equalsIgnoreCase("1")) {
                    if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) >= 0) {
                        tv_price.setText(venue.getOfferPrice());
                        tv_total_price.setText(venue.getOfferPrice());
                    } else {
                        tv_price.setText(venue.getTotalPrice());
                        tv_total_price.setText(venue.getTotalPrice());
                    }
                } else {
                    tv_price.setText(venue.getTotalPrice());
                    tv_total_price.setText(venue.getTotalPrice());
                }
            }

        } else if (type.equalsIgnoreCase("book free event")) {
            ll_cnfrm_full_payment.setVisibility(View.VISIBLE);
            tv_des.setVisibility(View.GONE);

            // A free event shows the venue's due amount as its price.
            tv_price.setText(venue.getDue_amount());
            tv_total_price.setText(venue.getDue_amount());
        } else if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_confirmation")) {
            ll_cnfrm_full_payment.setVisibility(View.VISIBLE);
            tv_des.setVisibility(View.GONE);

            // Courses and premium videos are priced at the course's mrp.
            tv_price.setText(course.getMrp());
            tv_total_price.setText(course.getMrp());
        } else if (type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
            ll_cnfrm_full_payment.setVisibility(View.VISIBLE);
            tv_des.setVisibility(View.GONE);

            // This starts the plan discount request. Its success handler shows the discount row and
            // writes tv_total_price, GST and the grand total from it, and the plan's new total.
            // tv_price keeps the undiscounted final price set below.
            getDiscountPrice();

            tv_price.setText(plan.getFinalPrice());
            tv_total_price.setText(plan.getFinalPrice());
        }
        // Every type except "1" bases GST on tv_price, the undiscounted price, and shows the
        // rounded sum as the grand total until a plan discount or a coupon replaces them. Type "1"
        // keeps its total only in strRegisterPrice.
        if (!type.equalsIgnoreCase("1")) {
            // Parse failures, such as an empty or non-numeric price, are caught and logged, which
            // leaves the grand total field unchanged.
            try {
                gstValue = Helper.getPercentage(tv_price.getText().toString().trim(), Const.gst_percent);
                float grand_amount = Helper.getAddVelue(tv_price.getText().toString().trim(), gstValue);

                // The float sum is rounded half-up to two places; for example a sum of 1180.4567
                // shows as "1180.46".
                BigDecimal roundoff = new BigDecimal(grand_amount).setScale(2, BigDecimal.ROUND_HALF_UP);

                et_grand_total.setText(String.valueOf(roundoff.doubleValue()));

                Log.d(TAG, "setData: "+gstValue +"    "+roundoff.doubleValue());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The discount row shows only once a coupon has succeeded; the plan discount handler shows
        // it separately.
        if (isCouponApply) {
            rl_discount.setVisibility(View.VISIBLE);
        } else {
            rl_discount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remove_coupon:
                // Removing a coupon resets the displayed total to the base price, GST and the grand
                // total with it, clears the code and stores the total on the active model.
                rl_discount.setVisibility(View.GONE);
                et_coupon_code.setText("");
                strCoupon_code = "";
                // Each step reads tv_total_price after it was reset, so GST and the grand total
                // are rebuilt from the base price, and unlike setData the grand total is not
                // rounded.
                tv_total_price.setText(tv_price.getText().toString().trim());
                gstValue = Helper.getPercentage(tv_total_price.getText().toString().trim(), Const.gst_percent);
                et_grand_total.setText(String.valueOf(Helper.getAddVelue(tv_total_price.getText().toString().trim(), gstValue)));
                // The stored value is the pre-GST total. Confirm later overwrites it with the
                // grand total. The final branch also covers type "1".
                if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_confirmation")) {
                    course.setCouponCode(strCoupon_code);
                    course.setNew_total_value(tv_total_price.getText().toString().trim());
                } else if (type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
                    plan.setNew_total_value(tv_total_price.getText().toString().trim());
                } else {
                    venue.setNew_total_value(tv_total_price.getText().toString().trim());
                    venue.setCouponCode(strCoupon_code);
                }
                break;

            case R.id.iv_radio_gst:
                // Tapping the radio button toggles strRadioGst, its icon and the GST input section
                // together.
                if (strRadioGst.equalsIgnoreCase("1")) {
                    strRadioGst = "";
                    iv_radio_gst.setImageResource(R.drawable.radio);
                    ll_gst.setVisibility(View.GONE);
                } else {
                    strRadioGst = "1";
                    iv_radio_gst.setImageResource(R.drawable.radio_on);
                    ll_gst.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.et_coupon_code:

                // A price of 0 opens no dialog, so free items cannot take a coupon.
                if (Float.parseFloat(tv_price.getText().toString().trim()) > 0)
                    getCouponDialog();
                break;

            case R.id.tv_ok:
                // Nothing is stored on the model or validated without a connection; only a toast
                // is shown.
                if (CheckConnection.isConnection(getActivity())) {
                    // The model carries the GST amount, the grand total and the coupon code on to
                    // the next screen.
                    if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_confirmation")) {
                        course.setGst_value(String.valueOf(gstValue));
                        course.setNew_total_value(et_grand_total.getText().toString().trim());
                        course.setCouponCode(strCoupon_code);
                    } else if (type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
                        plan.setGst_value(String.valueOf(gstValue));
                        plan.setNew_total_value(et_grand_total.getText().toString().trim());
                        plan.setCouponCode(strCoupon_code);
                    } else if (type.equalsIgnoreCase("1")) {
                        venue.setGst_value(String.valueOf(gstValue));
                        venue.setNew_total_value(strRegisterPrice);
                    } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("book free event")) {
                        venue.setGst_value(String.valueOf(gstValue));
                        venue.setNew_total_value(et_grand_total.getText().toString().trim());
                        venue.setCouponCode(strCoupon_code);

                        Log.d(TAG, "onClick: "+venue.getGst_value());
                        Log.d(TAG,"onClick : coupon value "+strCoupon_code);
                    }

                    // GST checks run in order: number present, number exactly 15 characters,
                    // company name present, address present. The first failure shows a dialog and
                    // stops. The number is saved to preferences before checking, so even an
                    // invalid entry is prefilled next time.
                    if (strRadioGst.equalsIgnoreCase("1")) {
                        gst_code = Helper.GetText(et_gst_code);
                        PreferencesHelper.getInstance().setValue("gst_code",gst_code);
                        gst_company_name = Helper.GetText(et_gst_company);
                        gst_company_address = Helper.GetText(et_gst_address);

                        if (TextUtils.isEmpty(gst_code))
                            Helper.showNeturalDialog(getActivity(), "Please enter your GST number", getString(R.string.alert));
                        else if (gst_code.length() != 15)
                            Helper.showNeturalDialog(getActivity(), "Your GST number is invalid", getString(R.string.alert));
                        else if (TextUtils.isEmpty(gst_company_name))
                            Helper.showNeturalDialog(getActivity(), "Please enter your company name", getString(R.string.alert));
                        else if (TextUtils.isEmpty(gst_company_address))
                            Helper.showNeturalDialog(getActivity(), "Please enter your company address", getString(R.string.alert));
                        else
                            goNextScreen();
                    } else {
                        // Cleared so that details typed and then toggled off are not passed on.
                        gst_code = "";
                        gst_company_name = "";
                        gst_company_address = "";

                        goNextScreen();
                    }
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            // Each type returns through its own host, so the casts below rely on the fragment
            // being hosted by the activity that matches type.
            case R.id.tv_decline:
                if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("1") || type.equalsIgnoreCase("book free event")) {
                    ((HomeActivity) getActivity()).getSupportFragmentManager().popBackStack();
                }else if (type.equalsIgnoreCase("course")) {
                    ((CourseActivity)getActivity()).customBackPressed();
                } else if (type.equalsIgnoreCase("premimum_videos_confirmation")) {
                    ((PremimumActivity)getActivity()).customBackPressed();
                }else if (type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
                    ((NewsLetterActivity)getActivity()).customBackPressed();
                }
                break;
        }
    }

    private void goNextScreen() {
        // Type "1" hands only the venue to TnCFragment. Types "2" and free event also pass the GST
        // details. The course, premium and plan types start their host activity with a "frag_type"
        // extra, the GST details and the updated model.
        if (type.equalsIgnoreCase("1")) {
            ((HomeActivity) getActivity()).replaceFragment(TnCFragment.newInstance("1", venue));
        } else if (type.equalsIgnoreCase("2")) {
            ((HomeActivity) getActivity()).replaceFragment(TnCFragment.newInstance("2", gst_code, gst_company_name, gst_company_address, venue));
        }else if (type.equalsIgnoreCase("course")){
            Intent intent = new Intent(getActivity(), CourseActivity.class);
            intent.putExtra("frag_type", "payment");
            intent.putExtra("gst_code", gst_code);
            intent.putExtra("gst_company_name", gst_company_name);
            intent.putExtra("gst_company_address", gst_company_address);

            intent.putExtra("Courses", course);
            startActivity(intent);
        }else if (type.equalsIgnoreCase("premimum_videos_confirmation")){
            Intent intent = new Intent(getActivity(), PremimumActivity.class);
            intent.putExtra("frag_type", "premimum_videos_payment");
            intent.putExtra("gst_code", gst_code);
            intent.putExtra("gst_company_name", gst_company_name);
            intent.putExtra("gst_company_address", gst_company_address);

            intent.putExtra("Courses", course);
            startActivity(intent);
        }else if (type.equalsIgnoreCase("book free event")) {
            ((HomeActivity) getActivity()).replaceFragment(TnCFragment.newInstance("book free event", gst_code, gst_company_name, gst_company_address, venue));
        } else if(type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
            Intent intent = new Intent(getActivity(), NewsLetterActivity.class);

            // Only the frag_type extra differs between the two plan types; the remaining extras
            // are shared.
            if(type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
                intent.putExtra("frag_type", "Important Level Calculator Payment");
            }
            else if(type.equalsIgnoreCase("newsletter")){
                intent.putExtra("frag_type", "newsletter_payment");
            }

            intent.putExtra("gst_code", gst_code);
            intent.putExtra("gst_company_name", gst_company_name);
            intent.putExtra("gst_company_address", gst_company_address);
            intent.putExtra("plans", plan);
            startActivity(intent);

        }
    }

    private void getCouponDialog() {

        // A plain dialog with a transparent background and the coupon_dialog layout; its own ok
        // and decline views shadow the fragment's fields of the same names.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.coupon_dialog);

        final EditText et_dialog = dialog.findViewById(R.id.et_dialog);
        final TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_decline = dialog.findViewById(R.id.tv_decline);

        dialog.show();

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code is stored even when empty, which clears any earlier code; a
                // request is sent and the field updated only for a non-empty code.
                dialog.dismiss();
                strCoupon_code = et_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(strCoupon_code)) {
                    et_coupon_code.setText(strCoupon_code);
                    hitCouponApi();
                }
            }
        });

        tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void hitCouponApi() {
        // getAPIB adds the user, item and coupon parameters for this URL when MyNetworkCall builds
        // the call.
        myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/courses/course/apply_coupon_code", true);
    }

    private void getDiscountPrice() {
        // Only the plan types call this, from setData, and the reply may arrive after setData has
        // already set the undiscounted totals.
        myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/courses/Course/get_discounted_price", true);
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // The switch matches the exact URL strings used in hitCouponApi and getDiscountPrice, as
        // does SuccessCallBack, so any URL change must be made in all these places.
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.tradingacademy.example/index.php/json_api/courses/course/apply_coupon_code":
                // Without a logged-in user, only the base parameters from createParams are sent.
                // course_id comes from the event id, the course id or the plan's course id, and
                // type "1" sends none.
                if (signUpResponse != null) {
                    params.put("user_id", signUpResponse.getId());

                    if (type.equalsIgnoreCase("2")) {
                        params.put("course_id", venue.getEventId());
                    } else if (type.equalsIgnoreCase("course")|| type.equalsIgnoreCase("premimum_videos_confirmation")) {
                        params.put("course_id", course.getId());
                    } else if (type.equalsIgnoreCase("book free event")) {
                        params.put("course_id", venue.getEventId());
                    } else if (type.equalsIgnoreCase("newsletter") || type.equalsIgnoreCase("Important Level Calculator Confirmation")) {
                        params.put("course_id", plan.getCourseId());
                        params.put("plan_type", plan.getPlanType());
                    }

                    params.put("coupon_code", strCoupon_code);
                }
                break;

            case "https://api.tradingacademy.example/index.php/json_api/courses/Course/get_discounted_price":
                // The discount request reads the user and the plan without a null check, so it
                // relies on both being present.
                params.put("user_id", signUpResponse.getId());
                params.put("course_id", plan.getCourseId());
                break;
        }

        // The parameters go to ApiRequestBuilder.buildCall with a key and a vector that AES
        // derives from AES.encryptionKey.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey),
                apiInterface, url);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiname) {
        // A false or missing status falls through to the else branch, which clears the coupon
        // field and hides the discount row.
        if (response.optBoolean("status")) {
            JSONObject jsonObject = response.optJSONObject("data");
            switch (apiname) {
                case "https://api.tradingacademy.example/index.php/json_api/courses/course/apply_coupon_code":
                    rl_discount.setVisibility(View.VISIBLE);
                    // coupon_type "1" subtracts a flat amount, "2" takes a percentage, and "3" is
                    // an add-on that leaves the price as it was.
                    String coupon_type = jsonObject.optString("coupon_type");
                    isCouponApply = true;

                    // The coupon starts from tv_price, not tv_total_price, so it replaces a plan
                    // discount instead of adding to it.
                    strtotal_price = tv_price.getText().toString().trim();

                    if (coupon_type.equalsIgnoreCase("1")) {
                        tv_discount_rs.setVisibility(View.VISIBLE);

                        String coupon_value = jsonObject.optString("coupon_value");
                        // Both values go through Integer.parseInt, so this branch needs
                        // whole-number strings; for example price 1000 with coupon_value 200 gives
                        // strDiscount "800", and GST and the grand total are computed from 800.
                        strDiscount = String.valueOf(Integer.parseInt(strtotal_price) - Integer.parseInt(coupon_value));

                        tv_discount_price.setText(coupon_value);

                        gstValue = Helper.getPercentage(strDiscount, Const.gst_percent);
                        tv_total_price.setText(strDiscount);

                        float grand_amount = Helper.getAddVelue(strDiscount, gstValue);
                        et_grand_total.setText(String.valueOf(grand_amount));

                    } else if (coupon_type.equalsIgnoreCase("2")) {
                        tv_discount_rs.setVisibility(View.GONE);

                        String coupon_value = jsonObject.optString("coupon_value");

                        // The discount comes from Helper.getPercentage(price, coupon_value);
                        // subtracting a float from the int price gives text such as "900.0" rather
                        // than "900".
                        float discount_amount = Helper.getPercentage(strtotal_price, coupon_value);

                        tv_total_price.setText(String.valueOf(Integer.parseInt(strtotal_price) - discount_amount));

                        strDiscount = String.valueOf(Integer.parseInt(strtotal_price) - discount_amount);

                        tv_discount_price.setText(coupon_value + " %");

                        gstValue = Helper.getPercentage(tv_total_price.getText().toString().trim(), Const.gst_percent);
                        float grand_amount = Helper.getAddVelue(tv_total_price.getText().toString().trim(), gstValue);
                        et_grand_total.setText(String.valueOf(grand_amount));

                        Log.d(TAG, "SuccessCallBack: "+gstValue);

                    } else if (coupon_type.equalsIgnoreCase("3")) {
                        tv_discount_rs.setVisibility(View.GONE);
                        // The add-on case changes no price: setData rebuilds the totals from
                        // tv_price and keeps the row visible through isCouponApply; for plan types
                        // it also sends the discount request again.
                        tv_discount_price.setText("add on");
                        setData();
                    }
                    break;

                case "https://api.tradingacademy.example/index.php/json_api/courses/Course/get_discounted_price":
                    String id = jsonObject.optString("id");
                    String discount_type = jsonObject.optString("discount_type");
                    String discount = jsonObject.optString("discount");

                    // discount_type "2" is a percentage of the plan's final price and "3" a flat
                    // amount; any other value returns early, which leaves the row hidden and the
                    // setData totals in place.
                    if (discount_type.equalsIgnoreCase("2")) {
                        tv_discount_rs.setVisibility(View.GONE);

                        // Percentage discount on a plan. For example, finalPrice 1000 and discount
                        // 10 give (1000/100.0)*10 = 100.0, so the total shows "900.0".
                        double discount_value = Double.parseDouble(discount);

                        Double discount_amount = (Integer.parseInt(plan.getFinalPrice())/100.0)*discount_value;

                        tv_discount_price.setText(discount + " %");

                        tv_total_price.setText(String.valueOf(Integer.parseInt(plan.getFinalPrice()) - discount_amount));

                    } else if (discount_type.equalsIgnoreCase("3")) {
                        tv_discount_rs.setVisibility(View.VISIBLE);

                        tv_discount_price.setText(discount);

                        // Flat plan discount: for example finalPrice 1000 and discount 150 give
                        // "850".
                        tv_total_price.setText(String.valueOf(Integer.parseInt(plan.getFinalPrice()) - Integer.parseInt(discount)));
                    } else {
                        return;
                    }
                    // Both discount types end here: the row is shown, GST and an unrounded grand
                    // total are rebuilt from the discounted total, and the pre-GST total is stored
                    // on the plan.
                    rl_discount.setVisibility(View.VISIBLE);
                    gstValue = Helper.getPercentage(tv_total_price.getText().toString().trim(), Const.gst_percent);
                    et_grand_total.setText(String.valueOf(Helper.getAddVelue(tv_total_price.getText().toString().trim(), gstValue)));
                    plan.setNew_total_value(tv_total_price.getText().toString().trim());
                    break;

            }
        } else {
            // On failure the coupon field is cleared and the row hidden; discount failures stay
            // silent while coupon failures show the server's message.
            et_coupon_code.setText("");
            rl_discount.setVisibility(View.GONE);
            if(!apiname.equalsIgnoreCase("https://api.tradingacademy.example/index.php/json_api/courses/Course/get_discounted_price"))
                Helper.showNeturalDialog(getActivity(), response.optString("message"), getString(R.string.app_name));
        }
    }

    @Override
    public void ErrorCallBack(String message, String apiname) {
        // MyNetworkCall sends a status-false reply here: the same as SuccessCallBack's false branch
        et_coupon_code.setText("");
        rl_discount.setVisibility(View.GONE);
        // As in SuccessCallBack, only failures other than the plan discount request show a dialog.
        if(!apiname.equalsIgnoreCase("https://api.tradingacademy.example/index.php/json_api/courses/Course/get_discounted_price"))
            Helper.showNeturalDialog(getActivity(), message, getString(R.string.app_name));
    }
}
