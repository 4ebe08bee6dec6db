/*
 * Shows a banner for opening a demat account, made of an HTML description and a remote image, with
 * a button that leads to the terms screen. initView binds the views and calls hitApi, which
 * requests the banner only when none is cached in dematBanner and otherwise redraws the cached
 * one. A successful response is parsed with Gson into dematBanner and drawn by setBanner. Any
 * failure hides the content and shows a retry label, and tapping it runs hitApi again.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.CheckConnection;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.DematBanner;
import com.Rennovik.SunilRennovik.module.login.fragment.TermAndConditionFragment;
import com.google.gson.Gson;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import com.koushikdutta.async.future.FutureCallback;


public class OpenDematAccountFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {


    ImageView iv_cover;
    RelativeLayout demat_main_rl;
    TextView tv_open_account, tv_description, tv_retry;
    TextView webview;

    MyNetworkCall myNetworkCall;
    String strImage;
    /**
     * Cached banner, null until a successful response; whether it is set decides if hitApi fetches
     * or just redraws.
     */
    DematBanner dematBanner;

    private void clickListener() {

        tv_open_account.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
    }

    /**
     * Hides both the content and the retry label while the request is pending, so neither shows
     * during loading.
     */
    private void hitApi() {
        if (dematBanner == null) {
            demat_main_rl.setVisibility(View.GONE);
            tv_retry.setVisibility(View.GONE);
            myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/Pages/demat_banner", true);

        } else {
            demat_main_rl.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
            setBanner();
        }
    }

    /**
     * All views must be bound before hitApi runs, since both of its branches change their
     * visibility.
     */
    private void initView(View v) {

        myNetworkCall = new MyNetworkCall(this, getActivity());
        webview = v.findViewById(R.id.webview);
        tv_open_account = v.findViewById(R.id.tv_open_account);
        iv_cover = v.findViewById(R.id.iv_cover);
        tv_description = v.findViewById(R.id.tv_description);
        tv_retry = v.findViewById(R.id.tv_retry);
        demat_main_rl = v.findViewById(R.id.demat_main_rl);
        clickListener();

        hitApi();
    }


    public static OpenDematAccountFragment newInstance() {
        OpenDematAccountFragment fragment = new OpenDematAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs dematBanner to be non-null; both callers run it only after the banner is set.
     */
    private void setBanner() {
        // The label and the text view named webview are shown or hidden together, so an empty
        // description removes the whole section.
        if (!TextUtils.isEmpty(dematBanner.getDescription())) {
            tv_description.setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);
            Log.d("Description===", dematBanner.getDescription());
            // API 24 and later take the flag form of Html.fromHtml; older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webview.setText(Html.fromHtml(dematBanner.getDescription(), Html.FROM_HTML_MODE_LEGACY));

            } else {

                webview.setText(Html.fromHtml(dematBanner.getDescription()));
            }
        } else {

            webview.setVisibility(View.GONE);

            tv_description.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dematBanner.getImage())) {

            // Ion loads the image asynchronously and calls back with either an exception or a
            // bitmap.
            Builders.Any.B imageLoaderBuilder = Ion.with(getActivity()).load(dematBanner.getImage());
            imageLoaderBuilder.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception exception, Bitmap bitmap) {
                    // A decoded bitmap is stretched to fill the cover; a failed load falls back to
                    // the centered small placeholder, the same as a missing URL below.
                    if (exception == null && bitmap != null) {
                        iv_cover.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv_cover.setImageBitmap(bitmap);
                    } else {
                        iv_cover.setScaleType(ImageView.ScaleType.CENTER);
                        iv_cover.setImageResource(R.drawable.placeholder_small);
                    }
                }
            });

        } else {

            iv_cover.setScaleType(ImageView.ScaleType.CENTER);
            iv_cover.setImageResource(R.drawable.placeholder_small);
        }
    }


    @Override
    public Call<String> getAPIB(String API, ApiInterface apiInterface) {
        // The banner request carries no parameters, only the API string.
        return apiInterface.getData(API);
    }

    @Override
    public void ErrorCallBack(String error, String API) {
        demat_main_rl.setVisibility(View.GONE);
        tv_retry.setVisibility(View.VISIBLE);
        tv_retry.setText(getString(R.string.loadfailedtaptoretry));
    }

    @Override
    public void SuccessCallBack(JSONObject result, String API) {
        // Content is made visible before parsing; a missing data array or first element falls back
        // to the error path, which hides it again.
        if (result.optBoolean("status")) {
            demat_main_rl.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
            JSONArray data = result.optJSONArray("data");
            JSONObject index = data == null ? null : data.optJSONObject(0);
            if (index == null) {
                ErrorCallBack(result.optString("message"), API);
                return;
            }
            // Only the first element of data is used.
            dematBanner = new Gson().fromJson(index.toString(), DematBanner.class);
            strImage = dematBanner.getImage();
            setBanner();
        } else {
            ErrorCallBack(result.optString("message"), API);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_demat_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getString(R.string.damataccount), false);

        // The dialog cannot be cancelled and its only button finishes the activity; show does not
        // block, so initView still runs below.
        if (Helper.check_proxy(getActivity())) {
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
        initView(view);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_account:
                // The terms screen opens with demat_account as its argument only when a connection
                // is available; otherwise a toast is all that appears.
                if (CheckConnection.isConnection(getActivity())) {
                    ((HomeActivity) getActivity()).replaceFragment(TermAndConditionFragment.newInstance("demat_account"));

                } else {

                    Helper.showShortToast(getActivity() ,"Check Your Internet Connection !!");
                }
                break;
            case R.id.tv_retry:
                // The retry label is visible only after a failed fetch, while dematBanner is still
                // null, so hitApi issues a new request.
                hitApi();
                break;
        }
    }
}
