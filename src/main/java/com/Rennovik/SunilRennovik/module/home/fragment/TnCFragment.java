/*
 * Shows terms and conditions for a paid item and, once the user ticks the acceptance box, takes
 * payment by one of two routes. The item (event venue, course or plan) arrives in the fragment
 * arguments with a type string, and onCreate plus initViews turn it into amount, price, coupon and
 * course id fields that later requests read. Most users go through the server: an initialize
 * request returns an order id, Razorpay checkout takes the money, and a complete request records
 * it. A user whose stored id equals Helper.in_release_user_id buys through Google Play Billing
 * instead, consuming each purchase before reporting it. Every request shares SuccessCallBack,
 * ErrorCallBack and getAPIB, which dispatch on the request URL.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import billing.BillingClient;
import app.billing.BillingClientImpl;
import app.billing.ConsumeListener;
import app.billing.ConsumeRequest;
import billing.OverrideTestingBillingClient;
import billing.PendingPurchasesParams;
import billing.PurchasesUpdatedListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import util.ApiRequestBuilder;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zze;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import com.Rennovik.SunilRennovik.Utils.ApplicationClass;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as both the network callback and Razorpay's result listener, so server responses and
 * payment outcomes land on the same instance and share its fields.
 */
public class TnCFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, PaymentResultListener {
    private static final String TAG = "TnCFragment";
    Venue venue;
    /**
     * Parallel arrays from the gateway result intent in onActivityResult: entry i of resKey pairs
     * with entry i of resValue.
     */
    String[] resKey;
    String[] resValue;
    Button btn;
    CheckBox cb_accept;
    WebView webview;
    MyNetworkCall myNetworkCall;
    private String type = "";
    private SignUpResponse signUpResponse;
    private String user_id;
    private PreferencesHelper sharedPreference;
    private String currentDateTime = "";
    private String email;
    private String mobile;
    private String txnid = "";
    private String couponCode = "";
    private String gst_code = "";
    private String gst_company_name = "";
    private String gst_company_address = "";


    /**
     * Earlier transaction id of a venue booking. It is sent as transaction_id when the rest of an
     * event is paid.
     */
    private String strPost_transaction_id = "";
    /**
     * Sent as course_price in the initialize request and set per type in initViews. Type "1" never
     * sets it and sends the venue's registration price instead.
     */
    private String strCourse_price = "";
    /**
     * Payment id from onPaymentSuccess, or element 5 of the gateway value array. It is sent as
     * post_transaction_id.
     */
    private String strPaymentId = "";
    /**
     * Order id returned by the initialize request. It is passed to checkout and echoed back in the
     * complete request.
     */
    String OrderId;
    /**
     * Amount in rupees as text, for example "499.50". RazorPaystartPayment converts it to paise
     * for most types.
     */
    private String amount="";
    double doubleAmount;
    /**
     * Holds the checkout amount in paise, not rupees. It is 0 when parsing fails.
     */
    double intAmount;
    Course course;
    Plan plan;
    /**
     * Id sent to both completion requests. initViews fills it from the venue's event id, the
     * course, the plan, or the fixed "175".
     */
    String CourseId="";

    /**
     * Set to "1" on Razorpay success and "0" on failure.
     */
    String paymentStatus;
    /**
     * Filled from in_app_purches_course_id when billing setup finishes, and used as the Play
     * product id.
     */
    String product_id="";
    String in_app_purches_course_id="";

    /**
     * Venue-only variant with no GST details, so the GST fields read in onCreate come back null.
     */
    public static TnCFragment newInstance(String param1, Venue venue) {
        TnCFragment fragment = new TnCFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putSerializable("venue", venue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the failing URL to a case index, then reacts per request. A failed complete call still
     * leaves the screen: course and plan types restart HomeActivity, and event types "1" and "2"
     * return to HomeFragment. A failed initialize shows the message in a dialog, a failed terms
     * load just hides the progress, and a failed in-app completion shows a toast. SuccessCallBack
     * also routes false statuses here.
     */
    @Override
    public void ErrorCallBack(String message, String url) {
        // caseIndex stays -1 for an unmatched URL, which falls to the default branch and does
        // nothing.
        int caseIndex = -1;
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/courses/course/complete_transaction":
                caseIndex = 0;
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/Course/initialize_course_transaction":
                caseIndex = 1;
                break;
            case "https://api.coursehub.example/index.php/json_api/Pages/terms_n_conditions":
                caseIndex = 2;
                break;
            case "https://api.coursehub.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction":
                caseIndex = 3;
                break;
        }
        switch (caseIndex) {
            case 0:
                // finishAffinity closes this activity and the ones below it in the task after
                // HomeActivity starts. "premimum_videos_payment" and "newsletter_payment" must
                // match in exact case here.
                if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finishAffinity();
                    return;
                } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
                    ((HomeActivity) getActivity()).popAllStack();
                    ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                    return;
                } else {
                    return;
                }
            case 1:
                cancelProgressDialog();
                Helper.showNeturalDialog(getActivity(), message, getString(R.string.app_name));
                return;
            case 2:
                cancelProgressDialog();
                return;
            case 3:
                Helper.showLongToast(getActivity(), message);
                return;
            default:
                return;
        }
    }


    @Override
    public void onPaymentSuccess(String paymentId) {
        try {
            this.strPaymentId=paymentId;
            paymentStatus = "1";

            myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/course/complete_transaction", true);
            Log.d(TAG, "onPaymentSuccess: "+paymentId);
        } catch (Exception e) {
            Log.d(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String description) {
        try {
            paymentStatus = "0";
            Log.d(TAG, "onPaymentError: "+code+"  "+ description);
        } catch (Exception e) {
            Log.d(TAG, "Exception in onPaymentError", e);
        }
    }


    /**
     * Runs after the initialize response has set OrderId. For the listed types, "499.50" becomes
     * round(49950.0) = 49950 paise. Any other type parses amount as a whole number, taken as
     * already in paise. A parse failure, such as an empty amount, leaves intAmount at 0, and
     * checkout still opens.
     */
    public void RazorPaystartPayment() {
        Log.e(TAG, "RazorPaystartPayment: "+type );
        try {
            String amountStr = amount;
            if (type.equalsIgnoreCase("course") ||
                    type.equalsIgnoreCase("premimum_videos_payment") ||
                    type.equalsIgnoreCase("newsletter_payment") ||
                    type.equalsIgnoreCase("Important Level Calculator Payment") ||
                    type.equalsIgnoreCase("1") ||
                    type.equalsIgnoreCase("2") ||
                    type.equalsIgnoreCase("book free event")) {
                // Convert to double first
                double rupeeAmount = Double.parseDouble(amountStr);
                // Convert to paise and ensure it's an integer
                long paiseAmount = Math.round(rupeeAmount * 100);
                Log.d(TAG, "startPayment: Rupee amount = " + rupeeAmount);
                Log.d(TAG, "startPayment: Amount in paise = " + paiseAmount);
                // Clamped so the int cast cannot wrap. For example, 30,000,000 rupees is
                // 3,000,000,000 paise and becomes 2147483647.
                intAmount = (int) Math.min(paiseAmount, Integer.MAX_VALUE);
            } else {
                intAmount = Integer.parseInt(amountStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            intAmount=0;
        }

        Activity activity = getActivity();

        Checkout checkout = new Checkout();
        checkout.setKeyID("rzp_live_YOUR_KEY_ID");
        checkout.setImage(R.drawable.login_logo);

        try {
            JSONObject options = new JSONObject();
            options.put("name", getResources().getString(R.string.app_name));
            options.put("order_id", OrderId);
            options.put("currency", "INR");
            options.put("amount", intAmount);

            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", mobile);
            options.put("prefill", prefill);

            // Checkout reports back through onPaymentSuccess or onPaymentError on this fragment.
            // Errors while building options only show a toast.
            checkout.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



    /**
     * Restarts HomeActivity with type "payment". finishAffinity clears the activities below it in
     * the task, so Back cannot return to the payment screen.
     */
    private void goHomeAfterPayment(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", "payment");
        context.startActivity(intent);
        context.finishAffinity();
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        int caseIndex = -1;
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/courses/course/complete_transaction":
                caseIndex = 0;
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/Course/initialize_course_transaction":
                caseIndex = 1;
                break;
            case "https://api.coursehub.example/index.php/json_api/Pages/terms_n_conditions":
                caseIndex = 2;
                break;
            case "https://api.coursehub.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction":
                caseIndex = 3;
                break;
        }
        switch (caseIndex) {
            case 0:
                // When status is true, course and plan types go home through goHomeAfterPayment.
                // Event types "1" and "book free event" show a registration dialog, "2" shows a
                // full-payment dialog, and both of these return to HomeFragment.
                if (response.optBoolean("status")) {
                    if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {
                        goHomeAfterPayment(getActivity());
                        return;
                    }
                    if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("book free event")) {
                        ((HomeActivity) getActivity()).popAllStack();
                        Helper.showNeturalDialog(getActivity(), "Congratulation! You have successfully done registration. A notification will be send to you for the full payment before the cutoff date", getString(R.string.app_name));
                        ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                        return;
                    } else if (type.equalsIgnoreCase("2")) {
                        ((HomeActivity) getActivity()).popAllStack();
                        Helper.showNeturalDialog(getActivity(), "Congratulations! You have successfully done full payment", getString(R.string.app_name));
                        ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                        return;
                    } else {
                        return;
                    }
                }
                // When status is false, the same exits as a failed complete request are taken,
                // with no "payment" extra and no message.
                if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finishAffinity();
                    return;
                } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
                    ((HomeActivity) getActivity()).popAllStack();
                    ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                    return;
                } else {
                    return;
                }
            case 1:
                // A false status sends the server message through ErrorCallBack case 1, which
                // shows it in a dialog.
                if (!response.optBoolean("status")) {
                    Log.d("jsonflase", "jsonflase--: ");

                    ErrorCallBack(response.optString("message"), url);
                    return;
                }

                JSONObject jsonObject = response.optJSONObject("data");
                if (jsonObject != null) {
                    // Extract the "order_id" value from the JSONObject
                    OrderId = jsonObject.optString("order_id");
                    Log.e("jsonArray", "jsonArray--: "+jsonObject.optString("order_id"));
                    RazorPaystartPayment();

                }else{
                    ErrorCallBack(response.optString("message"), url);
                }


                return;
            case 2:
                if (!response.optBoolean("status")) {
                    ErrorCallBack("", url);
                    return;
                }
                // Enables the pay button, then loads the terms HTML. The progress dialog is hidden
                // by the WebViewClient's onPageFinished, or directly when the terms are empty.
                btn.setEnabled(true);
                if (!TextUtils.isEmpty(response.optJSONObject("data").optString("terms"))) {
                    webview.loadDataWithBaseURL((String) null, response.optJSONObject("data").optString("terms"), "text/html", "utf-8", (String) null);
                    return;
                } else {
                    cancelProgressDialog();
                    return;
                }
            case 3:
                // status is compared as text, so a JSON boolean true also matches, because
                // optString converts it to "true".
                if (response.optString("status").equals("true")) {
                    // getJSONObject throws JSONException when data is absent, which leaves this
                    // method before the toast and navigation.
                    response.getJSONObject("data");
                    Toast.makeText(getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();

                    if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {
                        goHomeAfterPayment(getActivity());
                        return;
                    }
                    if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("book free event")) {
                        ((HomeActivity) getActivity()).popAllStack();
                        Helper.showNeturalDialog(getActivity(), "Congratulation! You have successfully done registration. A notification will be send to you for the full payment before the cutoff date", getString(R.string.app_name));
                        ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                        return;
                    } else if (type.equalsIgnoreCase("2")) {
                        ((HomeActivity) getActivity()).popAllStack();
                        Helper.showNeturalDialog(getActivity(), "Congratulations! You have successfully done full payment", getString(R.string.app_name));
                        ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                        return;
                    } else {
                        return;
                    }
                }
                // Any other status sends the message through ErrorCallBack case 3, which shows a
                // toast.
                ErrorCallBack(response.optString("message"), url);
                return;
            default:
                return;
        }
    }

    /**
     * Random UUID with its dashes removed and upper-cased, giving 32 hexadecimal characters.
     */
    public String createTransactionID() {
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }

    /**
     * Arguments for course types. The three GST values end up in the initialize request body.
     */
    public static TnCFragment newInstance(String param1, String s_id, String scpn, String scpa,Course course) {
        TnCFragment fragment = new TnCFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putSerializable("course", course);
        args.putString("gst_code", s_id);
        args.putString("gst_company_name", scpn);
        args.putString("gst_company_address", scpa);
        fragment.setArguments(args);
        return fragment;
    }

    public static TnCFragment newInstance(String param1, String s_id, String scpn, String scpa,Venue venue) {
        TnCFragment fragment = new TnCFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putString("gst_code", s_id);
        args.putString("gst_company_name", scpn);
        args.putString("gst_company_address", scpa);
        args.putSerializable("venue", venue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The plan is stored under "plans", the key onCreate reads back for newsletter and calculator
     * types.
     */
    public static TnCFragment newInstance(String param1, String s_id, String scpn, String scpa,Plan plan) {
        TnCFragment fragment = new TnCFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putSerializable("plans", plan);
        args.putString("gst_code", s_id);
        args.putString("gst_company_name", scpn);
        args.putString("gst_company_address", scpa);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);

        Checkout.preload(ApplicationClass.getContext());
        sharedPreference = PreferencesHelper.getInstance();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")) {
                course = (Course) getArguments().getSerializable("course");
                // couponCode stays "" when the item has no coupon, and that value is sent as
                // coupon_applied.
                if (!TextUtils.isEmpty(course.getCouponCode()) && course.getCouponCode() != null) {
                    couponCode = course.getCouponCode();
                }

            } else if (type.equalsIgnoreCase("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {
                plan = (Plan) getArguments().getSerializable("plans");
                if (plan.getCouponCode() != null) {
                    couponCode = plan.getCouponCode();
                }
            } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2") || type.equalsIgnoreCase("book free event")) {
                venue = (Venue) getArguments().getSerializable("venue");
                if (!TextUtils.isEmpty(venue.getCouponCode()) && venue.getCouponCode() != null)
                    couponCode = venue.getCouponCode();

            }
            // These are null when the factory did not supply GST keys, as with the venue-only
            // newInstance.
            gst_code = getArguments().getString("gst_code");
            gst_company_name = getArguments().getString("gst_company_name");
            gst_company_address = getArguments().getString("gst_company_address");
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tn_c, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).manageToolbar("T&C", false);

        // The in-app id is read from Helper's static field here, so its value at this point is the
        // one the purchase will use.
        in_app_purches_course_id=Helper.in_app_courseApi_id;
        Log.e(TAG, "onCreate: >>: "+in_app_purches_course_id);
        Log.e(TAG, "onCreate: >>1: "+sharedPreference.getStringValue("in_app_purchase", ""));


        // When Helper reports a VPN or proxy, a dialog that cannot be dismissed closes the
        // activity on Ok. initViews still runs underneath it.
        if(Helper.check_proxy(getActivity())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Set the message show for the Alert time
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.");

            // Set Cancelable false for when the user clicks on the outside the Dialog Box then it will remain show
            builder.setCancelable(false);

            builder.setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialog, which) -> {

                // When the user taps Ok the activity is closed
                getActivity().finish();
            });


            // Create the Alert dialog
            AlertDialog alertDialog = builder.create();
            // Show the Alert Dialog box
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.show();
        }
        initViews(view);
    }

    /**
     * Must run after onCreate, because it reads type, the argument objects and the logged-in user.
     * It sets the amount and price fields that getAPIB and RazorPaystartPayment rely on, then
     * installs the pay button handler.
     */
    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this,getActivity());
        btn = view.findViewById(R.id.btn);
        cb_accept = view.findViewById(R.id.cb_accept);
        webview = view.findViewById(R.id.webview);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the terms HTML. The client's only job is to hide the progress
        // dialog when a page finishes.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                cancelProgressDialog();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }
        });

        // Event types "1" and "2" show the venue's own terms without a request, and every other
        // type loads terms from the server. Empty venue terms load nothing and leave the button
        // state as inflated.
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
            if (!TextUtils.isEmpty(venue.getT_n_c())) {
                showProgressDialog(getActivity());
                btn.setEnabled(true);
                webview.loadDataWithBaseURL((String) null, venue.getT_n_c(), "text/html", "utf-8", (String) null);
            }

        } else {
            hitCategoryApi();
        }

        // The logged-in user's id, email and mobile feed the request bodies and the checkout
        // prefill.
        user_id = signUpResponse.getId();
        email = signUpResponse.getEmail();
        mobile = signUpResponse.getMobile();

        if (type.equalsIgnoreCase("1")) {
            amount = venue.getNew_total_value();
            if (venue.getTransaction_id() != null) {
                strPost_transaction_id = venue.getTransaction_id();
            }
        } else if (type.equalsIgnoreCase("2")) {
            if (venue.getTransaction_id() != null) {
                strPost_transaction_id = venue.getTransaction_id();
            }
            // For a venue with payment_type "1", the due amount is charged. Otherwise the offer
            // price is used when Helper.subtractDays of the current and offer-end dates is zero or
            // more, and the total price is used if not. Nothing is set without a new total value.
            if (!TextUtils.isEmpty(venue.getNew_total_value()) && venue.getNew_total_value() != null) {
                amount = venue.getNew_total_value();
                if (venue.getPayment_type().equalsIgnoreCase("1")) {
                    strCourse_price = venue.getDue_amount();
                } else {
                    if (venue.getAnyOffer().equalsIgnoreCase("1")) {
                        if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) >= 0) {
                            strCourse_price = venue.getOfferPrice();
                        } else {
                            strCourse_price = venue.getTotalPrice();
                        }
                    } else {
                        strCourse_price = venue.getTotalPrice();
                    }
                }

            }
        } else if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")) {

            // The amount falls back to the MRP when there is no new total, and course_price is
            // always the MRP.
            if (course.getNew_total_value() != null && !TextUtils.isEmpty(course.getNew_total_value())) {
                  amount=course.getNew_total_value();
            } else {

                amount=course.getMrp();
            }
            strCourse_price = course.getMrp();
        } else if (type.equalsIgnoreCase("book free event")) {
            // The due amount is replaced by the new total when one exists, and course_price stays
            // the due amount.
            amount = venue.getDue_amount();
            if (!TextUtils.isEmpty(venue.getTransaction_id()))
                strPost_transaction_id = venue.getTransaction_id();
            if (!TextUtils.isEmpty(venue.getNew_total_value()) && venue.getNew_total_value() != null) {

                amount = venue.getNew_total_value();
            }
            strCourse_price = venue.getDue_amount();
        } else if (type.equalsIgnoreCase("newsletter_payment") || type.equalsIgnoreCase("Important Level Calculator Payment")) {

            if (plan.getNew_total_value() != null && !TextUtils.isEmpty(plan.getNew_total_value())) {
                amount = plan.getNew_total_value();
            } else {
                amount = plan.getFinalPrice();
            }
            strCourse_price = plan.getFinalPrice();
        }
        // The calculator payment always uses course id "175", matching the fixed course_id in its
        // initialize body.
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2") || type.equalsIgnoreCase("book free event")) {
            CourseId = venue.getEventId();
        } else if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")) {
            CourseId = course.getId();
        } else if (type.equalsIgnoreCase("newsletter_payment")) {
            CourseId = plan.getCourseId();
        } else if (type.equalsIgnoreCase("Important Level Calculator Payment")) {
            CourseId = "175";
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is charged until the box is checked. The account whose stored user_id
                // equals Helper.in_release_user_id goes to Google Play Billing. Everyone else
                // starts the server initialize request, whose response opens Razorpay.
                if (cb_accept.isChecked()) {
                    if (getSharedPreference(TnCFragment.this).getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {

                        triggerInAppPurchase(TnCFragment.this);
                    } else {
                        // Float.parseFloat throws NumberFormatException for an empty or
                        // non-numeric amount, which leaves the handler before the request is sent.
                        float amt = Float.parseFloat(getAmount(TnCFragment.this));
                        int amountSign = amt < 0 ? -1 : (amt == 0 ? 0 : 1);
                        myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/Course/initialize_course_transaction", true);

                    }
                } else {
                    Helper.showNeturalDialog(getActivity(), "Please Accept Terms and conditions before pay.", getString(R.string.app_name));
                }
            }
        });


    }

    /**
     * Requires a non-empty in-app id, and shows only a toast otherwise. Each call builds a new
     * billing client, choosing the overrides-testing client when the app's manifest metadata
     * enables it. Once connected, TnCFragment$4 queries the product and launches the purchase.
     */
    private void inOpenAppPurchase() {
        if (!TextUtils.isEmpty(in_app_purches_course_id)) {

            Context activity = getActivity();
            PurchasesUpdatedListener listener = this.purchasesUpdatedListener;
            boolean overridesTesting = false;
            PendingPurchasesParams pendingPurchasesParams = new PendingPurchasesParams(false);
            if (activity == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesParams.a) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            // A missing metadata bundle or a failed lookup is caught and logged, which leaves
            // overridesTesting false.
            try {
                // 128 = PackageManager.GET_META_DATA
                overridesTesting = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 128).metaData
                        .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
            } catch (Exception e) {
                zze.zzm("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            }
            BillingClientImpl client;
            if (overridesTesting) {
                client = new OverrideTestingBillingClient(pendingPurchasesParams, activity, listener);
            } else {
                client = new BillingClientImpl(pendingPurchasesParams, activity, listener);
            }
            billingClient = client;

            // The connection starts only when the client is not ready. The product query then runs
            // in TnCFragment$4's setup callback.
            if (!client.isReady()) {
                billingClient.startConnection(new TnCFragment$4(this));
            }

        } else {

            Helper.showLongToast(getActivity(),  "In App Purchase Id Not Found.");
        }


    }

    /**
     * Each successful purchase is consumed before the server is told, so the one-time product can
     * be bought again. The in-app completion request is sent once for each purchase whose
     * consumption succeeds.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> {
                int responseCode = billingResult.a;
                // 0 means OK
                if (responseCode == 0 && purchases != null) {

                    Log.d("inapp", "result SuccessFull");

                    for (Purchase purchase : purchases) {
                        Log.d("inapp", "" + purchase.c.optBoolean("acknowledged", true));
                        // The token is read from "token", falling back to "purchaseToken".
                        // optString returns "" rather than null when both are missing, so the null
                        // branch does not catch an empty token.
                        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        } else {
                            ConsumeRequest consumeRequest = new ConsumeRequest(0);
                            consumeRequest.purchaseToken = token;

                            ConsumeListener listener = (billingResult1, outToken) -> {
                                if (billingResult1.a == 0 && outToken != null) {

                                    System.out.println("SUCCESSFULLY consumed PURCHASE");
                                    Log.d("inapp", "SUCCESSFULLY consumed PURCHASE");
                                    myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction", true);

                                } else {

                                    Log.d("inapp", "FAILED TO consume:");
                                }
                            };

                            // Consumption runs on the current billingClient, the one most recently
                            // built by inOpenAppPurchase.
                            this.billingClient.consumeAsync(consumeRequest, listener);
                        }
                    }
                } else if (responseCode == 1) {
                    // 1 means the user cancelled
                    if (!billingResult.b.isEmpty()) {
                        Helper.showLongToast(getActivity(),  billingResult.b + "");
                    }
                } else {
                    if(billingResult.b.isEmpty()) {

                    } else {

                        Helper.showLongToast(getActivity(),  billingResult.b + "");
                    }
                }
            };


    /**
     * Loads the terms from the server. The response is handled in SuccessCallBack case 2, or in
     * ErrorCallBack case 2 on failure.
     */
    private void hitCategoryApi() {

        myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/Pages/terms_n_conditions", false);
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> params = new HashMap();
        Log.d(TAG, "getAPIB: "+couponCode);
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/courses/Course/initialize_course_transaction":
                params.put("transaction_device", "1");
                if (type.equalsIgnoreCase("1")) {
                    params.put("user_id", user_id);
                    params.put("course_id", venue.getEventId());
                    params.put("category", "5");
                    params.put("payment_type", "1");
                    params.put("event_venue_id", venue.getId());
                    params.put("post_transaction_id", strPaymentId);
                    params.put("grand_total", venue.getNew_total_value());
                    params.put("gst_value", venue.getGst_value());
                    params.put("course_price", venue.getRegistrationPrice());
                    break;
                } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("book free event")) {
                    params.put("user_id", user_id);
                    params.put("course_id", venue.getEventId());
                    params.put("category", "5");
                    params.put("payment_type", "2");
                    params.put("event_venue_id", venue.getId());
                    params.put("transaction_id", strPost_transaction_id);
                    params.put("course_price", strCourse_price);
                    params.put("coupon_applied", couponCode);
                    params.put("grand_total", venue.getNew_total_value());
                    params.put("gst_value", venue.getGst_value());
                } else if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")) {
                    params.put("user_id", user_id);
                    params.put("course_id", course.getId());
                    if (type.equalsIgnoreCase("premimum_videos_payment"))
                        params.put("category", "6");
                    else
                        params.put("category", "4");
                    params.put("payment_type", "2");
                    params.put("coupon_applied", couponCode);
                    params.put("course_price", strCourse_price);
                    params.put("grand_total", course.getNew_total_value());
                    params.put("gst_value", course.getGst_value());
                } else if (type.equalsIgnoreCase("newsletter_payment")) {
                    params.put("user_id", user_id);
                    params.put("course_id", plan.getCourseId());
                    params.put("category", "7");
                    params.put("payment_type", "2");
                    params.put("newsletter_plan_type", plan.getPlanType());
                    params.put("course_price", strCourse_price);
                    params.put("coupon_applied", couponCode);
                    params.put("grand_total", plan.getNew_total_value());
                    params.put("gst_value", plan.getGst_value());
                } else if (type.equalsIgnoreCase("Important Level Calculator Payment")) {
                    params.put("user_id", user_id);
                    params.put("course_id", "175");
                    params.put("category", "8");
                    params.put("payment_type", "2");
                    params.put("newsletter_plan_type", plan.getPlanType());
                    params.put("course_price", strCourse_price);
                    params.put("coupon_applied", couponCode);
                    params.put("grand_total", plan.getNew_total_value());
                    params.put("gst_value", plan.getGst_value());
                } else {
                    break;
                }
                params.put("gst_code", gst_code);
                params.put("gst_company_name", gst_company_name);
                params.put("gst_company_address", gst_company_address);
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/course/complete_transaction":
                params.put("user_id", user_id);
                // OrderId and strPaymentId come from the initialize response and onPaymentSuccess,
                // so this body is complete only after both have run.
                params.put("order_id",OrderId);
                params.put("course_id", CourseId);
                params.put("post_transaction_id", strPaymentId);
                params.put("payment_gateway", "razorpay");
                break;
            case "https://api.coursehub.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction":
                // The in-app completion sends just the user and the course id chosen in initViews.
                params.put("user_id", user_id);
                params.put("course_id", CourseId);
                break;

            default:
                break;
        }
        // Both the key and the vector are generated from AES.encryptionKey before the call is
        // built.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != Helper.requestCode) {
            return;
        }
        if (intent != null) {
            String stringExtra = intent.getStringExtra("status");
            String[] values = null;
            if (stringExtra.equalsIgnoreCase("Transaction Successful!")) {
                if (intent.getStringArrayExtra("responseKeyArray") != null) {
                    resKey = intent.getStringArrayExtra("responseKeyArray");
                }
                if (intent.getStringArrayExtra("responseValueArray") != null) {
                    resValue = intent.getStringArrayExtra("responseValueArray");
                    // The value array needs at least six entries, or this index throws.
                    strPaymentId = resValue[5];
                }

                // Logging runs only when both arrays exist, and values must have at least as many
                // entries as resKey.
                if (!(resKey == null || (values = resValue) == null)) {
                    for (int index = 0; index < resKey.length; index++) {
                        System.out.println(new StringBuilder().append("  ").append(index).append(" resKey : ").append(resKey[index]).append(" resValue : ").append(values[index]).toString());
                    }
                }
                myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/Course/initialize_course_transaction", true);
            } else if (stringExtra.equalsIgnoreCase("Transaction Failed!") || stringExtra.equalsIgnoreCase("Transaction Cancelled!")) {
                Helper.showErrorDialog(getActivity(), stringExtra, getString(R.string.alert));
            }
        } else {
            Helper.showErrorDialog(getActivity(), "Transaction Failed!", getString(R.string.alert));
        }
    }

    /**
     * Static accessors let the click handler and TnCFragment$4 reach this fragment's private
     * fields.
     */
    public static String getAmount(TnCFragment fragment) {
        return fragment.amount;
    }

    /**
     * Replaced on every inOpenAppPurchase call. The purchases listener and TnCFragment$4 both read
     * whichever client is current.
     */
    private BillingClient billingClient;

    public static PreferencesHelper getSharedPreference(TnCFragment fragment) {
        return fragment.sharedPreference;
    }
    public static void triggerInAppPurchase(TnCFragment tnCFragment) {
        tnCFragment.inOpenAppPurchase();
    }


    public static BillingClient getBillingClient(TnCFragment fragment) {
        return fragment.billingClient;
    }
}
