/*
 * Shows either a web page or HTML sent by the server, chosen by a "type" argument, in a WebView
 * with a progress dialog and a tappable error text. onCreate reads the type and link from the
 * arguments. onViewCreated sets the host's toolbar title, runs a proxy check and calls initViews,
 * which sets up the WebView and ends by calling hitApi. hitApi either loads a fixed or passed URL
 * directly, or requests the page content through MyNetworkCall. In that case SuccessCallBack picks
 * the HTML field that matches the type and loads it. Tapping the error text runs hitApi again.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;

import org.json.JSONObject;

import retrofit2.Call;

public class TermAndConditionFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {
    WebView webview;
    MyNetworkCall myNetworkCall;
    Progress progress;
    /**
     * Set from the arguments in onCreate and always compared case-insensitively; it picks the load
     * path in hitApi, the JSON field in SuccessCallBack and the toolbar title.
     */
    String type = "";
    TextView error_tv;
    /**
     * URL used only by the show_pdf type; onCreate sets it to null when the one-argument
     * newInstance was used, because Bundle.getString returns null for a missing key.
     */
    String link="";
    /**
     * Tapping the error text retries the same load for the current type.
     */
    View.OnClickListener errorClickListener = view -> retryApi(TermAndConditionFragment.this);

    public TermAndConditionFragment() {
    }

    /**
     * Static entry for the listener above; it just calls hitApi on the given fragment, so a retry
     * repeats the whole type-based dispatch.
     */
    public static void retryApi(TermAndConditionFragment homeActivity) {
        homeActivity.hitApi();
    }

    /**
     * Puts only the type in the arguments; show_pdf needs the two-argument form, since that path
     * loads link.
     */
    public static TermAndConditionFragment newInstance(String type) {
        TermAndConditionFragment fragment = new TermAndConditionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static TermAndConditionFragment newInstance(String type,String link) {
        TermAndConditionFragment fragment = new TermAndConditionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shows the progress dialog, then starts one load by type. SIGNUP, demat_account and show_pdf
     * load a URL straight into the WebView, while about and the three policy types fetch JSON
     * whose HTML SuccessCallBack loads. For any other type the dialog is shown but no load starts.
     * It must run after initViews has created progress, webview and myNetworkCall.
     */
    private void hitApi() {
        progress.show();
        if (type.equalsIgnoreCase("SIGNUP")) {
            webview.loadUrl("https://portal.example/index.php/web_panel/pages/terms_and_condition");
        } else if(type.equalsIgnoreCase("demat_account")){
            webview.loadUrl("https://zerodha.com/open-account?c=REFERRAL_CODE");
        }else if (type.equalsIgnoreCase("about")
                || type.equalsIgnoreCase("terms_and_conditions")
                || type.equalsIgnoreCase("privacy_policy")
                || type.equalsIgnoreCase("cancellation_policy")) {
            // All four content types call the same endpoint; the type only matters later, when
            // SuccessCallBack picks the field.
            myNetworkCall.NetworkAPICall("https://api.portal.example/index.php/json_api/Pages/terms_n_conditions", false);
        }else if(type.equalsIgnoreCase("show_pdf")){
            webview.loadUrl(link);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(View view) {
        // hitApi at the end of this method uses these objects, so they are created first.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        progress = new Progress(getActivity());
        error_tv = view.findViewById(R.id.error_tv);
        error_tv.setOnClickListener(errorClickListener);

        webview = view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setHorizontalScrollBarEnabled(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            // Cleared when a page starts and set on error, so onPageFinished, which still runs
            // after a failed load, leaves the error text showing instead of revealing the WebView.
            boolean loadFailed;

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadFailed) {
                    webview.setVisibility(View.VISIBLE);
                    error_tv.setVisibility(View.GONE);
                }
                // The dialog is closed on both finish and error, since either can end a load; the
                // isShowing check avoids dismissing a dialog that is already gone.
                if (progress.isShowing())
                    progress.dismiss();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                webview.setVisibility(View.GONE);
                error_tv.setVisibility(View.VISIBLE);
                if (progress.isShowing())
                    progress.dismiss();

                Log.d("TAG", "onReceivedError: " + view + " " + errorCode + " " + description + " " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", "shouldOverrideUrlLoading: --> "+url);
                // mail addresses are handed to an external app
                if(url.contains("@gmail.com") || url.contains("@yahoo.com")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    return true;
                }else
                    return false;

            }

            });
        // Back on key-down walks the WebView history first and hands off to the activity only when
        // there is none; both cases consume the event. Every non-down event of any key also
        // returns true, while other keys on key-down return false.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                        if (webview.canGoBack()) {
                            webview.goBack();
                        } else {
                            getActivity().onBackPressed();

                        }

                        return true;
                    }

                } else {

                    return true;
                }
                return false;
            }
        });
        // The first load starts only after the client and listeners are attached, so its page
        // callbacks reach them.
        hitApi();

    }


    @Override
    public void ErrorCallBack(String error, String type) {
        progress.dismiss();


    }

    @Override
    public void SuccessCallBack(JSONObject response, String type) {
        // Continues only when status is true and data is a JSON object; anything else is treated
        // as an error.
        if (response.optBoolean("status") && response.optJSONObject("data") != null) {
            String html = null;
            // Picks the field from the fragment's own type, not the callback's type parameter:
            // about reads about, terms_and_conditions reads terms, privacy_policy reads policy,
            // cancellation_policy reads cancellation_policy. For example, type privacy_policy with
            // data {"policy":"<p>x</p>"} loads that HTML, while an absent policy gives optString's
            // empty string, which calls ErrorCallBack and returns.
            if (this.type.equalsIgnoreCase("about")) {
                if (!TextUtils.isEmpty(response.optJSONObject("data").optString("about")))
                    html = response.optJSONObject("data").optString("about");
                else { ErrorCallBack("", ""); return; }
            } else if (this.type.equalsIgnoreCase("terms_and_conditions")) {
                if (!TextUtils.isEmpty(response.optJSONObject("data").optString("terms")))
                    html = response.optJSONObject("data").optString("terms");
                else { ErrorCallBack("", ""); return; }
            } else if (this.type.equalsIgnoreCase("privacy_policy")) {
                if (!TextUtils.isEmpty(response.optJSONObject("data").optString("policy")))
                    html = response.optJSONObject("data").optString("policy");
                else { ErrorCallBack("", ""); return; }
            } else if (this.type.equalsIgnoreCase("cancellation_policy")) {
                if (!TextUtils.isEmpty(response.optJSONObject("data").optString("cancellation_policy")))
                    html = response.optJSONObject("data").optString("cancellation_policy");
                else { ErrorCallBack("", ""); return; }
            } else { ErrorCallBack("", ""); return; }
            // With a null base URL the HTML loads as inline data; onPageFinished then shows the
            // WebView and closes the progress dialog.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        } else {
            ErrorCallBack("", "");
        }

    }
    @Override
    public Call<String> getAPIB(String authToken, ApiInterface apiInterface) {
        return apiInterface.getData(authToken);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type and link keep their empty defaults only when there are no arguments at all.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            link = getArguments().getString("link");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_term_and_condition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Under HomeActivity each of the five listed types gets its string-resource title, and
        // SIGNUP and show_pdf get none. Under any other host only SIGNUP sets a title, and only
        // that branch casts the host to LoginActivity.
        if (getActivity() instanceof HomeActivity) {
            if (type.equalsIgnoreCase("demat_account"))
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.damataccount), false);
           else if (type.equalsIgnoreCase("about"))
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.aboutus), false);
            else if (type.equalsIgnoreCase("terms_and_conditions"))
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.terms_and_conditions), false);
            else if (type.equalsIgnoreCase("privacy_policy"))
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.privacy_policy), false);
            else if (type.equalsIgnoreCase("cancellation_policy"))
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.cancellation_policy), false);

        } else {
            if (type.equalsIgnoreCase("SIGNUP"))
                ((LoginActivity) getActivity()).manageToolbar("Terms And Conditions", true);

        }



        // When Helper.check_proxy returns true, a non-cancelable dialog appears whose only button
        // finishes the activity; initViews below still runs, so the load starts behind the dialog.
        if (Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (dialog, id) -> getActivity().finish());
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews(view);
    }

}
