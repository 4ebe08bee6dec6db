/*
 * Lists the events a user has booked and lets moderators check scanned tickets. Both flows share
 * one MyNetworkCall, and the request url picks the body in getAPIB and the branch in
 * SuccessCallBack and ErrorCallBack. The events response stores is_moderate in a static field of
 * HomeActivity, and that value decides whether the host's QR icon is shown. getQRcodeData stores
 * the scanned text before the authentication request so that getAPIB can send it. generateQRcode
 * opens a QR_codeFragment for a chosen event, based on its payment type.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.MyEventsAdapter;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class MyEventsFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {

    TextView tv_retry;
    RecyclerView recycler_my_event;
    MyEventsAdapter myEventsAdapter;
    /**
     * Filled only by SuccessCallBack; onViewCreated checks its size to choose between fetching and
     * reusing the rows.
     */
    ArrayList<Venue> myEventArr = new ArrayList<>();
    MyNetworkCall myNetworkCall;
    Venue venue;
    /**
     * strQR_code carries the scanned text from getQRcodeData to getAPIB; strQR_Detail holds the
     * body of the last valid-ticket dialog.
     */
    String user_id, strQR_code, strQR_Detail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_events, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getResources().getString(R.string.myevents), false);
        initViews(view);
        // An empty list means nothing has loaded yet, so a fetch is sent. Otherwise the rows are
        // reused, and the QR icon is restored from the is_moderate value saved by an earlier
        // response.
        if (myEventArr.size() == 0) {
            hitApi();
        } else {
            if (HomeActivity.is_moderate.equalsIgnoreCase("1")) {
                ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.VISIBLE);
            } else {
                ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.GONE);
            }
            myEventsAdapter.notifyDataSetChanged();
        }
        // Devices behind a VPN or proxy are told to close the app
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        tv_retry = view.findViewById(R.id.tv_retry);
        recycler_my_event = view.findViewById(R.id.recycler_my_event);
        recycler_my_event.setLayoutManager(new LinearLayoutManager(getActivity()));
        myEventsAdapter = new MyEventsAdapter(getActivity(), myEventArr, this);
        recycler_my_event.setAdapter(myEventsAdapter);
        // Unlike the course list, a retry here always sends a new request, because this hitApi has
        // no empty-list check.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitApi();
            }
        });
    }

    private void hitApi() {
        // Both views stay hidden while the request runs, until SuccessCallBack or ErrorCallBack
        // shows one of them again.
        tv_retry.setVisibility(View.GONE);
        recycler_my_event.setVisibility(View.GONE);
        myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/events/Events/my_events", true);
    }

    /**
     * user_id is read back in onCreate and sent with the events request.
     */
    public static MyEventsFragment newInstance(String user_id) {
        MyEventsFragment myEventsFragment = new MyEventsFragment();
        Bundle b = new Bundle();
        b.putString("user_id", user_id);
        myEventsFragment.setArguments(b);
        return myEventsFragment;
    }

    @Override
    public void ErrorCallBack(String message, String from) {
        // QR authentication errors leave the event list as it is; a refused ticket (status false
        // comes here, not to SuccessCallBack) shows the server's message
        if (from.equalsIgnoreCase("https://api.coursehub.example/index.php/json_api/events/Events/qr_authentication")) {
            Helper.showNeturalDialog(getActivity(), message, "Result");
        } else {
            // Reached for the events url and for the empty from passed by SuccessCallBack; both
            // hide the list behind the retry message.
            tv_retry.setText(message + "\nTap screen to retry");
            tv_retry.setVisibility(View.VISIBLE);
            recycler_my_event.setVisibility(View.GONE);
        }
    }

    @Override
    public void SuccessCallBack(JSONObject data, String from) {

        // from is the url the request was sent to, so each response is handled by the branch for
        // its own request.
        switch (from) {
            case "https://api.coursehub.example/index.php/json_api/events/Events/my_events":
                if (data.optBoolean("status")) {
                    myEventArr.clear();
                    tv_retry.setVisibility(View.GONE);
                    recycler_my_event.setVisibility(View.VISIBLE);
                    // Kept in a static field so that it outlives this fragment; onViewCreated
                    // reads it again when the view is recreated.
                    HomeActivity.is_moderate = data.optString("is_moderate");

                    if (HomeActivity.is_moderate.equalsIgnoreCase("1")) {
                        ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.VISIBLE);
                    } else {
                        ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.GONE);
                    }
                    JSONArray dataArr = data.optJSONArray("data");
                    // Each element is turned back into JSON text and parsed by Gson into a Venue.
                    for (int i = 0; i < dataArr.length(); i++) {

                        venue = new Gson().fromJson(dataArr.optJSONObject(i).toString(), Venue.class);
                        myEventArr.add(venue);
                    }
                    // An empty data array falls through to the error call below even though status
                    // was true. For example, data [] leaves the list empty and shows the server
                    // message with the retry hint.
                    if (myEventArr.size() != 0) {
                        myEventsAdapter.notifyDataSetChanged();
                        return;
                    }
                } else if (!TextUtils.isEmpty(data.optString("is_moderate"))) {
                    HomeActivity.is_moderate = data.optString("is_moderate");
                    if (HomeActivity.is_moderate.equalsIgnoreCase("1")) {
                        ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.VISIBLE);
                    } else {
                        ((HomeActivity) getActivity()).iv_qr_code.setVisibility(View.GONE);
                    }
                }
                // The empty from sends this to the list branch of ErrorCallBack, not the ticket
                // dialog branch.
                ErrorCallBack(data.optString("message"), "");
                break;

            case "https://api.coursehub.example/index.php/json_api/events/Events/qr_authentication":
                if (data.optBoolean("status")) {
                    JSONObject moderateData = data.optJSONObject("data");
                    // Builds the dialog body from the ticket fields; a missing field shows as
                    // empty text after its label.
                    strQR_Detail = "Valid ticket for Event Name : " + moderateData.optString("event_name") + "\n" +
                            "Event Venue : " + moderateData.optString("event_venue") + "\n" +
                            "Name : " + moderateData.optString("name") + "\n" +
                            "Mobile : " + moderateData.optString("mobile") + "\n" +
                            "Ticket No : " + moderateData.optString("ticket_no") + "\n" +
                            "Total Ticket : " + moderateData.optString("total_ticket_count") + "\n" +
                            "Ticket Remaining : " + moderateData.optString("ticket_remaining");

                    // A ticket_scanned value of "0" titles the dialog with the server message, and
                    // any other non-empty value titles it Already Scanned. If ticket_scanned is
                    // empty, no dialog is shown.
                    if (!TextUtils.isEmpty(moderateData.optString("ticket_scanned"))) {
                        if (moderateData.optString("ticket_scanned").equalsIgnoreCase("0")) {
                            Helper.showNeturalDialog(getActivity(), strQR_Detail, data.optString("message"));
                        } else {
                            Helper.showNeturalDialog(getActivity(), strQR_Detail, "Already Scanned");
                        }
                    }
                } else {
                    Helper.showNeturalDialog(getActivity(), data.optString("message"), "Result");
                }
                break;
        }
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // Starts from the shared parameters and adds user_id for the events url or qr_string for
        // the authentication url; other urls get only the shared parameters.
        HashMap<String, String> body = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/events/Events/my_events":
                body.put("user_id", user_id);
                break;

            case "https://api.coursehub.example/index.php/json_api/events/Events/qr_authentication":
                body.put("qr_string", strQR_code);
                break;
        }
        return ApiRequestBuilder.buildCall(body, AES.generatekey(AES.encryptionKey),
                AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    /**
     * Static entry point for code that holds the instance; it always sends the events request and
     * hides both views until the response arrives.
     */
    public static void reloadEvents(MyEventsFragment myEventsFragment) {
        myEventsFragment.hitApi();
    }

    /**
     * Payment types "1" and "3" open QR_codeFragment in its "book free event" mode. Type "2" opens
     * the "qr_code" mode only when the event has a non-empty QR string, and otherwise shows a
     * toast. Any other type does nothing.
     */
    public void generateQRcode(int position) {
        venue = myEventArr.get(position);
        if (venue.getPayment_type().equalsIgnoreCase("1")) {
            (((HomeActivity) getActivity())).replaceFragment(QR_codeFragment.newInstance("book free event", venue));
        } else if (venue.getPayment_type().equalsIgnoreCase("2")) {
            if (venue.getQr_string() != null && !venue.getQr_string().isEmpty()) {
                (((HomeActivity) getActivity())).replaceFragment(QR_codeFragment.newInstance("qr_code", venue));
            } else {
                Helper.showShortToast(getActivity(), "Your QR Code is not generated");
            }
        } else if (venue.getPayment_type().equalsIgnoreCase("3")) {
            (((HomeActivity) getActivity())).replaceFragment(QR_codeFragment.newInstance("book free event", venue));
        }
    }

    /**
     * The text is stored first because getAPIB reads strQR_code when MyNetworkCall builds the
     * request. Null or empty text shows a toast instead of sending.
     */
    public void getQRcodeData(String qr_code) {
        strQR_code = qr_code;
        if (qr_code != null && !TextUtils.isEmpty(strQR_code)) {
            myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/events/Events/qr_authentication", true);
        } else
            Helper.showShortToast(getActivity(), "Try Again");
    }
}
