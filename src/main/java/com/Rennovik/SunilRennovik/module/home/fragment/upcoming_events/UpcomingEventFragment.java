/*
 * Lists upcoming events and opens EventDetailFragment for a chosen one. The records live in
 * HomeActivity.recordArr, which the adapter also holds, so the list outlives this fragment's view
 * and is refetched only when empty. A successful response is parsed from the "records" array of
 * the first "data" element, each entry is converted with Gson, and recordArr is refilled in place.
 * ErrorCallBack tells "no_data" apart from other codes. bookNow maps a list position to a record
 * in that same shared list and asks the host to show its detail screen.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.UpcomingEventAdapter;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class UpcomingEventFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack{

    RecyclerView upcoming_event_recycler;
    UpcomingEventAdapter upcomingEventAdapter;
    MyNetworkCall myNetworkCall;
    TextView tv_retry;
    /**
     * Set in onCreate by casting the host, so the host must be a HomeActivity.
     */
    HomeActivity activity;
    /**
     * Holds the last record parsed in SuccessCallBack; bookNow uses its own local instead.
     */
    Record record;



    public UpcomingEventFragment() {}

    public static void retryApi(UpcomingEventFragment upcomingEventFragment) {
        upcomingEventFragment.hitApi();
    }

    private void initViews(View v)
    {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        tv_retry = v.findViewById(R.id.tv_retry);
        upcoming_event_recycler = v.findViewById(R.id.upcoming_event_recycler);
        upcoming_event_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over activity.recordArr itself, so refilling that list and calling
        // notifyDataSetChanged updates the rows.
        upcomingEventAdapter = new UpcomingEventAdapter("event", this,getActivity(), activity.recordArr);
        upcoming_event_recycler.setAdapter(upcomingEventAdapter);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               retryApi(UpcomingEventFragment.this);
            }
        });
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface api) {
        // Request parameters are cat_for=event and user_id, built with the same key and vector
        // helpers as in EventDetailFragment.
        HashMap<String, String> map = new HashMap<>();
        map.put("cat_for", "event");
        map.put("user_id", "");
        return ApiRequestBuilder.buildCall(map, AES.generatekey(AES.encryptionKey),
                AES.generateVector(AES.encryptionKey), api, url);
    }

    private void hitApi() {
        // The URL also serves as the case label in SuccessCallBack, so both must match.
        myNetworkCall.NetworkAPICall("https://api.eventsapp.example/index.php/json_api/courses/course/get_landing_page_data",true);
    }

    public static UpcomingEventFragment newInstance() {
        UpcomingEventFragment fragment = new UpcomingEventFragment();
        // The Bundle is empty, and onCreate reads nothing from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ErrorCallBack(String errcode, String err_string) {
        // Only the code "no_data" (in any letter case) gets the no-data text; "load_fail" and any
        // other code get the load-failed text. The list is hidden in both cases.
        if(errcode.equalsIgnoreCase("no_data"))
            tv_retry.setText(getString(R.string.nodatafoundtaptoretry));
        else
            tv_retry.setText(getString(R.string.loadfailedtaptoretry));
        tv_retry.setVisibility(View.VISIBLE);
        upcoming_event_recycler.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String from) {
        switch (from)
        {
            case "https://api.eventsapp.example/index.php/json_api/courses/course/get_landing_page_data":
                // A false or missing "status" is reported as "load_fail".
                if(response.optBoolean("status"))
                {
                    tv_retry.setVisibility(View.GONE);
                    upcoming_event_recycler.setVisibility(View.VISIBLE);

                    // Cleared before parsing, so a no-data result leaves the shared list empty and
                    // onViewCreated will fetch again next time.
                    activity.recordArr.clear();
                    JSONArray array = response.optJSONArray("data");
                    if(array != null && array.length() != 0) {
                        // Only the first element of "data" is read. For example,
                        // data=[{"records":[a,b]},{...}] gives two rows built from a and b, and
                        // the second element is ignored.
                        JSONObject object = array.optJSONObject(0);
                        JSONArray recordArr = object.optJSONArray("records");
                        if(recordArr.length() != 0)
                        {
                            for(int i=0; i<recordArr.length(); i++)
                            {
                                JSONObject jsonObject = recordArr.optJSONObject(i);
                                record = new Gson().fromJson(jsonObject.toString(),
                                        Record.class);
                                activity.recordArr.add(record);
                            }

                            upcomingEventAdapter.notifyDataSetChanged();
                        }
                        else {
                            ErrorCallBack("no_data","");
                        }
                    }
                    else
                        ErrorCallBack("no_data", "");
                }
                else{
                    ErrorCallBack("load_fail","");
                }
                break;

        }
    }

    public void bookNow(int position)
    {
       // position indexes the same shared list the adapter displays.
       Record record = activity.recordArr.get(position);
        ((HomeActivity)getActivity()).replaceFragment(EventDetailFragment.newInstance(record));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is set in onCreate, since the fragment is already attached to its host.
        activity = (HomeActivity) getActivity();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upcoming_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.manageToolbar("Upcoming Events", false);


        // Same proxy check as in EventDetailFragment: OK finishes the host, and initViews still
        // runs below.
        if(Helper.check_proxy(getActivity())){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().finish();
                }
            });
            AlertDialog dialog= alertDialogBuilder.create();
            dialog.setTitle(getString(R.string.app_name));
            dialog.show();


        }

        initViews(view);

        // For example, after coming back from a detail screen, recordArr still holds the events,
        // so the adapter is only refreshed and no request is sent.
        if (activity.recordArr.size() != 0) {
            upcomingEventAdapter.notifyDataSetChanged();
        } else {
            hitApi();
        }
    }
}
