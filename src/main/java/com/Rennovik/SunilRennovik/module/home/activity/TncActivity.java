/*
 * Shows the terms and conditions for one purchase and, once they are accepted, asks the server to
 * start a payment transaction for it. The "type" intent extra decides which of course, plan or
 * venue is read, which endpoint fields are sent and where the user is sent when the purchase
 * completes. onCreate reads the logged-in user and the extras into fields, then initViewdata loads
 * the terms and derives amount, price, transaction id and course id. MyNetworkCall calls back into
 * getAPIB to build each encrypted request from those fields and into SuccessCallBack with the
 * parsed reply, so the fields must be set before the button is pressed.
 */
package com.Rennovik.SunilRennovik.module.home.activity;

import util.ApiRequestBuilder;

import app.billing.BillingClientImpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.razorpay.Checkout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own network callback: every request made through myNetworkCall is built by getAPIB
 * and its JSON reply is routed by URL in SuccessCallBack.
 */
public class TncActivity extends BaseActivity implements MyNetworkCall.MyNetworkCallBack {
    MyNetworkCall myNetworkCall;
    CheckBox cb_accept;
    TextView title;
    WebView webview;
    Button btn;
    private SignUpResponse signUpResponse;
    /**
     * Set from data.order_id of the initialize-transaction reply and sent back with the
     * complete_transaction request.
     */
    String OrderId;
    private static final String TAG = "TncActivity";
    /**
     * Starts empty, so when the intent has no extras none of the type branches below match.
     */
    private String type = "";
    private String  user_id, mobile, email;
    private String currentDateTime = "";
    /**
     * Both default to empty strings, so an empty txnid or coupon_applied value is sent when no
     * coupon came with the item.
     */
    private String txnid = "",couponCode="";
    private String gst_code = "";
    private String gst_company_name = "";
    private String gst_company_address = "";
    String[] resValue;
    String[] resKey;
    /**
     * Copied from the venue's transaction id for the venue flows and sent as transaction_id for
     * type "2" and "book free event".
     */
    private String strPost_transaction_id = "";
    /**
     * Base price sent as course_price; for type "1" it stays empty and the venue's registration
     * price is sent instead.
     */
    private String strCourse_price = "";
    /**
     * Only the one of these three that matches type is filled in onCreate; the others stay null.
     */
    Venue venue;
    Course course;
    Plan plan;
    String paymentStatus;
    double intAmount, doubleAmount;
    private PreferencesHelper sharedPreference;
    /**
     * Starts empty and is sent as post_transaction_id by the type "1" and completion requests.
     */
    private String strPaymentId = "";
    private BillingClientImpl billingClient;
    /**
     * Total to pay, kept as a string; the button handler parses it as a float.
     */
    private String amount="";
/**
 * Static accessor used from the anonymous click listener to read the amount.
 */
public static String getAmount(TncActivity activity){
        return  activity.amount;
}
    /**
     * Id sent to both completion endpoints, chosen from the venue, course or plan in initViewdata.
     */
    String CourseId = "";
    String product_id="";
    String in_app_purches_course_id="";
/**
 * Static accessor used from the click listener to reach the preferences.
 */
public static PreferencesHelper getSharedPreference(TncActivity activity){
    return  activity.sharedPreference;
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc);

        // The stored login user is read before initViewdata, which takes user_id, email and mobile
        // from it.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Razorpay's Checkout.preload is called once on creation so the checkout is prepared
        // before payment starts.
        Checkout.preload(getApplicationContext());
        sharedPreference = PreferencesHelper.getInstance();

        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            // Course and premium-video purchases both arrive with a "course" extra.
            if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")) {
                course = (Course) getIntent().getExtras().getSerializable("course");
                // TextUtils.isEmpty already treats null as empty, so the coupon is copied only
                // when it has text.
                if (!TextUtils.isEmpty(course.getCouponCode()) && course.getCouponCode() != null){
                    couponCode=course.getCouponCode();
                }
            } else if (type.equalsIgnoreCase("newsletter_payment")||type.equalsIgnoreCase("Important Level Calculator Payment")) {
                plan = (Plan) getIntent().getExtras().getSerializable("plans");
                // Unlike the other two branches, any non-null plan coupon is copied, including an
                // empty one.
                if (plan.getCouponCode() != null){
                    couponCode=plan.getCouponCode();
                }
            } else if (type.equalsIgnoreCase("1") ||type.equalsIgnoreCase("2")||type.equalsIgnoreCase("book free event")) {
                venue = (Venue) getIntent().getExtras().getSerializable("venue");
                if (!TextUtils.isEmpty(venue.getCouponCode()) && venue.getCouponCode() != null){
                    couponCode=venue.getCouponCode();
                }
            }
            // GST details are read for every type; getAPIB appends them to most initialize
            // requests.
            gst_code = getIntent().getExtras().getString("gst_code");
            gst_company_name = getIntent().getExtras().getString("gst_company_name");
            gst_company_address = getIntent().getExtras().getString("gst_company_address");
        }
        // in-app-purches
        in_app_purches_course_id=Helper.in_app_courseApi_id;
        Log.e(TAG, "onCreate: >>: " + in_app_purches_course_id);
        Log.e(TAG, "onCreate: >>1: " +sharedPreference.getStringValue("in_app_purchase",""));
        /* Detect Vpn or Proxt */
        if (Helper.check_proxy(this)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            TncActivity.this.finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        /* AlertDialog Ends */
        initViewdata();
    }

    @Override
    public Call<String> getAPIB(String URL, ApiInterface apiInterface) {
        // Fields for the chosen URL are collected here and then encrypted into a call by
        // ApiRequestBuilder with a key and vector generated from AES.encryptionKey.
        final HashMap<String, String> queryPairs = new HashMap<>();
        Log.d(TAG, "getAPIB: "+couponCode);
        // Matched on the exact URL string; any other URL produces a request with an empty map.
        switch (URL) {
            case "https://api.tradingacademy.example/index.php/json_api/courses/Course/initialize_course_transaction":
                queryPairs.put("transaction_device", "1");
                // Each branch sets user, course id, a fixed category and payment_type "2"; for
                // example, a newsletter plan sends category "7" with the plan's own course id and
                // plan type.
                if (type.equalsIgnoreCase("Important Level Calculator Payment")) {
                    queryPairs.put("user_id", user_id);
                    queryPairs.put("course_id", "175");
                    queryPairs.put("category", "8");
                    queryPairs.put("payment_type", "2");
                    queryPairs.put("newsletter_plan_type", plan.getPlanType());
                    queryPairs.put("course_price", strCourse_price);
                    queryPairs.put("coupon_applied",couponCode);
                    queryPairs.put("grand_total", plan.getNew_total_value());
                    queryPairs.put("gst_value", plan.getGst_value());
                }else if (type.equalsIgnoreCase("newsletter_payment")) {
                    queryPairs.put("user_id", user_id);
                    queryPairs.put("course_id", plan.getCourseId());
                    queryPairs.put("category", "7");
                    queryPairs.put("payment_type", "2");
                    queryPairs.put("newsletter_plan_type", plan.getPlanType());
                    queryPairs.put("course_price", strCourse_price);
                    queryPairs.put("coupon_applied",couponCode);
                    queryPairs.put("grand_total", plan.getNew_total_value());
                    queryPairs.put("gst_value", plan.getGst_value());
                } else if (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("book free event")) {
                    queryPairs.put("user_id", user_id);
                    queryPairs.put("course_id", venue.getEventId());
                    queryPairs.put("category", "5");
                    queryPairs.put("payment_type", "2");
                    queryPairs.put("event_venue_id", venue.getId());
                    queryPairs.put("transaction_id", strPost_transaction_id);
                    queryPairs.put("course_price", strCourse_price);
                    queryPairs.put("coupon_applied",couponCode);
                    queryPairs.put("grand_total", venue.getNew_total_value());
                    queryPairs.put("gst_value", venue.getGst_value());
                } else if (type.equalsIgnoreCase("course")||type.equalsIgnoreCase("premimum_videos_payment")) {
                    queryPairs.put("user_id", user_id);
                    queryPairs.put("course_id", course.getId());
                    // Premium videos are sent with category "6" and ordinary courses with "4",
                    // under the same course id field.
                    queryPairs.put("category", type.equalsIgnoreCase("premimum_videos_payment") ? "6" : "4");
                    queryPairs.put("payment_type", "2");
                    queryPairs.put("coupon_applied",couponCode);
                    queryPairs.put("course_price", strCourse_price);
                    queryPairs.put("grand_total", course.getNew_total_value());
                    queryPairs.put("gst_value", course.getGst_value());
                } else if (type.equalsIgnoreCase("1")) {
                    queryPairs.put("user_id", user_id);
                    queryPairs.put("course_id", venue.getEventId());
                    queryPairs.put("category", "5");
                    queryPairs.put("payment_type", "1");
                    queryPairs.put("event_venue_id", venue.getId());
                    queryPairs.put("post_transaction_id", strPaymentId);
                    queryPairs.put("grand_total", venue.getNew_total_value());
                    queryPairs.put("gst_value", venue.getGst_value());
                    queryPairs.put("course_price", venue.getRegistrationPrice());
                    // the registration payment is sent without the GST details
                    break;
                } else {
                    // An unrecognised type sends only transaction_device.
                    break;
                }
                // Reached only by the four branches above that do not break early.
                queryPairs.put("gst_code", gst_code);
                queryPairs.put("gst_company_name", gst_company_name);
                queryPairs.put("gst_company_address", gst_company_address);
                break;
            // Ties the payment to the server order by sending OrderId from the earlier initialize
            // reply together with CourseId.
            case "https://api.tradingacademy.example/index.php/json_api/courses/course/complete_transaction":
                queryPairs.put("user_id", user_id);
                queryPairs.put("order_id", OrderId);
                queryPairs.put("course_id", CourseId);
                queryPairs.put("post_transaction_id", strPaymentId);
                queryPairs.put("payment_gateway", "razorpay");
                break;
            // The in-app purchase completion needs only the user and course id.
            case "https://api.tradingacademy.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction":
                queryPairs.put("user_id", user_id);
                queryPairs.put("course_id", CourseId);
                break;
        }
        return ApiRequestBuilder.buildCall(queryPairs, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, URL);
    }

    /**
     * Wires the views, loads the terms, and derives amount, strCourse_price,
     * strPost_transaction_id and CourseId from whichever of venue, course or plan onCreate filled
     * for the type.
     */
    private void initViewdata() {

        title = findViewById(R.id.title);
        title.setText("T&C");
        myNetworkCall = new MyNetworkCall(this, this);
        btn = findViewById(R.id.btn);
        cb_accept = findViewById(R.id.cb_accept);
        webview = findViewById(R.id.webview);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and automatic image loading are on so the terms HTML renders fully inside the
        // WebView.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The progress dialog shown before loading is dismissed when the page finishes, so each
        // terms load must pair with one showProgressDialog.
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelProgressDialog();
            }
        });
        // Venue types "1" and "2" show the venue's own terms and enable the button only when those
        // terms have text; every other type, including "book free event", fetches the terms from
        // the server.
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")){
            if (!TextUtils.isEmpty(venue.getT_n_c())) {
                showProgressDialog(this);
                btn.setEnabled(true);
                webview.loadDataWithBaseURL(null, venue.getT_n_c(), "text/html", "utf-8", null);
            }
        }else {
            hitCategoryApi();
        }

        // Requires a login user stored under "LOGIN_USER"; these three values feed every request
        // built in getAPIB.
        user_id = signUpResponse.getId();
        email = signUpResponse.getEmail();
        mobile = signUpResponse.getMobile();
        // Type "1" pays the venue's new total; strCourse_price is left empty for it.
        if (type.equalsIgnoreCase("1")) {
            amount = venue.getNew_total_value();
            if (venue.getTransaction_id() != null)
                strPost_transaction_id = venue.getTransaction_id();
        } else if (type.equalsIgnoreCase("2")) {
            if (venue.getTransaction_id() != null)
                strPost_transaction_id = venue.getTransaction_id();
            if (!TextUtils.isEmpty(venue.getNew_total_value()) && venue.getNew_total_value() != null) {
                amount = venue.getNew_total_value();
                // payment_type "1" pays the due amount; otherwise, when anyOffer is "1" and
                // subtractDays of the current and offer-end dates returns 0 or more, the offer
                // price is used, and in every other case the total price.
                strCourse_price = venue.getPayment_type().equalsIgnoreCase("1") ? venue.getDue_amount()
                        : (venue.getAnyOffer().equalsIgnoreCase("1") && Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) >= 0)
                        ? venue.getOfferPrice()
                        : venue.getTotalPrice();
            }

        } else if (type.equalsIgnoreCase("course")||type.equalsIgnoreCase("premimum_videos_payment")) {
            // Falls back to the MRP when the course has no new total, while the MRP is always sent
            // as the base price.
            amount = (course.getNew_total_value() != null && !TextUtils.isEmpty(course.getNew_total_value()))
                    ? course.getNew_total_value() : course.getMrp();
            strCourse_price = course.getMrp();

        } else if (type.equalsIgnoreCase("book free event")) {
            if (!TextUtils.isEmpty(venue.getTransaction_id()))
                strPost_transaction_id = venue.getTransaction_id();
            // A free-event booking uses the due amount when the venue has no new total.
            amount = (!TextUtils.isEmpty(venue.getNew_total_value()) && venue.getNew_total_value() != null
                    ? venue.getNew_total_value() : venue.getDue_amount());
            strCourse_price = venue.getDue_amount();

        } else if (type.equalsIgnoreCase("newsletter_payment")||type.equalsIgnoreCase("Important Level Calculator Payment")){
            // Plans fall back to their final price when the new total is missing or empty.
            amount = (plan.getNew_total_value() != null && !TextUtils.isEmpty(plan.getNew_total_value()))
                    ? plan.getNew_total_value() : plan.getFinalPrice();
            strCourse_price = plan.getFinalPrice();
        }
        // All venue flows use the event id as the course id for the completion requests.
        if (type.equalsIgnoreCase("1")|| type.equalsIgnoreCase("2") ||type.equalsIgnoreCase("book free event")){
            CourseId = venue.getEventId();
        }
        else if (type.equalsIgnoreCase("course") || type.equalsIgnoreCase("premimum_videos_payment")){
            CourseId = course.getId();
        }
        else if (type.equalsIgnoreCase("newsletter_payment")){
            CourseId = plan.getCourseId();
        }else if (type.equalsIgnoreCase("Important Level Calculator Payment")){
            // Uses the same fixed course id that getAPIB sends for this type.
            CourseId = "175";
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the ticked checkbox only a dialog is shown and no request is made.
                if (cb_accept.isChecked()) {
                    // When the stored user_id matches Helper.in_release_user_id, pressing the
                    // button does nothing.
                    if (!getSharedPreference(TncActivity.this).getStringValue("user_id","").equalsIgnoreCase(Helper.in_release_user_id)){

                       // The amount string is parsed here, so an empty or non-numeric amount
                       // throws NumberFormatException; both branches send the same initialize
                       // request with the flag set to true, whereas the terms load passes false.
                       if (Float.parseFloat(getAmount(TncActivity.this))==0.0f){
                           myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/courses/Course/initialize_course_transaction", true);
                        }else {
                           myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/courses/Course/initialize_course_transaction", true);
                       }
                    }
                }
                else {
                    Helper.showNeturalDialog(TncActivity.this,"Please Accept Terms and conditions before pay.",getString(R.string.app_name));
                }
            }
        });
    }

    /**
     * finishAffinity closes every activity in this task below HomeActivity's start, so Back cannot
     * return to the payment screens; the "payment" extra tells HomeActivity where the user came
     * from.
     */
    private void goHomeAfterPayment(Activity context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type","payment");
        context.startActivity(intent);
        context.finishAffinity();
    }

    /**
     * Requests the shared terms page for every non-venue flow, with the flag set to false.
     */
    private void hitCategoryApi() {
        myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/Pages/terms_n_conditions", false);
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String URL) throws JSONException {
        switch (URL) {
            case "https://api.tradingacademy.example/index.php/json_api/Pages/terms_n_conditions":
                // A true status enables the button even when the terms are empty, in which case
                // only the progress dialog is dismissed.
                if (jsonObject.optBoolean("status")) {
                    btn.setEnabled(true);
                    if (!TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("terms"))) {
                        webview.loadDataWithBaseURL(null, jsonObject.optJSONObject("data").optString("terms"), "text/html", "utf-8", null);
                    } else {
                        cancelProgressDialog();
                    }
                } else {
                    // A failed terms request is passed on with an empty message.
                    String message = "";
                    ErrorCallBack(message, URL);
                }
                break;
            case "https://api.tradingacademy.example/index.php/json_api/courses/Course/initialize_course_transaction":
                // A successful start only records the order id; no further call is made from this
                // branch.
                if (jsonObject.optBoolean("status")) {
                    JSONObject jsonArray = jsonObject.optJSONObject("data");
                    if (jsonArray != null) {
                        OrderId = jsonArray.optString("order_id");
                        Log.e("jsonArray", "jsonArray--: " + jsonArray.optString("order_id"));
                    }else{
                        String message = jsonObject.optString("message");
                        ErrorCallBack(message, URL);
                    }
                }else{
                    Log.d("jsonflase", "jsonflase--: " );
                    String message = jsonObject.optString("message");
                    ErrorCallBack(message, URL);
                }

                break;
            case "https://api.tradingacademy.example/index.php/json_api/courses/course/complete_transaction":
                if (jsonObject.optBoolean("status")){
                    // The premium-video and newsletter types are matched case-sensitively here,
                    // unlike the other types.
                    if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment")||type.equalsIgnoreCase("Important Level Calculator Payment")) {
                        goHomeAfterPayment(this);
                    } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("book free event")) {
                        // Registration flows show a dialog, start HomeActivity and finish this
                        // screen; only the course-like types clear the whole task.
                        Helper.showNeturalDialog(this, "Congratulation! You have successfully done registration. A notification will be send to you for the full payment before the cutoff date", getString(R.string.app_name));
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finish();
                    } else if (type.equalsIgnoreCase("2")) {
                        Helper.showNeturalDialog(this, "Congratulations! You have successfully done full payment", getString(R.string.app_name));
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finish();
                    }
                }
                else {
                    // On failure the course-like types clear the task and types "1" and "2" just
                    // finish; "book free event" stays on this screen.
                    if (type.equalsIgnoreCase("course")||type.equals("premimum_videos_payment") || type.equals("newsletter_payment")||type.equalsIgnoreCase("Important Level Calculator Payment")) {
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finishAffinity();
                    }
                    else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2")) {
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finish();
                    }
                }
                break;

            case "https://api.tradingacademy.example/index.php/json_api/data_model/courses/course/complete_in_app_purchase_transaction":
                // Status is compared as the string "true", and optString turns a JSON boolean true
                // into that text; getJSONObject throws JSONException when data is missing, which
                // this method passes up to its caller.
                if (jsonObject.optString("status").equals("true")) {
                    JSONObject jsonObject_ = jsonObject.getJSONObject("data");
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    if (type.equalsIgnoreCase("course") || type.equals("premimum_videos_payment") || type.equals("newsletter_payment")||type.equalsIgnoreCase("Important Level Calculator Payment")) {
                        goHomeAfterPayment(this);
                    } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("book free event")) {
                        Helper.showNeturalDialog(this, "Congratulation! You have successfully done registration. A notification will be send to you for the full payment before the cutoff date", getString(R.string.app_name));
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finish();
                    } else if (type.equalsIgnoreCase("2")) {
                        Helper.showNeturalDialog(this, "Congratulations! You have successfully done full payment", getString(R.string.app_name));
                        Intent a = new Intent(this, HomeActivity.class);
                        startActivity(a);
                        finish();
                    }
                }else {
                    String message = jsonObject.optString("message");
                    ErrorCallBack(message, URL);
                }
                break;

        }

    }

    @Override
    public void ErrorCallBack(String message, String URL) {

    }

}
