/*
 * Shows the same paginated notification list as a fragment inside HomeActivity, using
 * NotificationAdapter, which also receives this fragment. The first load runs only when
 * HomeActivity's isLoad flag is set, and hitApi clears that flag. Later pages load when the user
 * drags to the last row. While the bottom loader is visible it acts as the in-flight marker that
 * stops a second page request. Each time the view is created, the stored notification count is
 * reset to 0 and a local broadcast is sent. handleNotification maps an entry's action element to a
 * fragment, and "home" pops the back stack.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.Rennovik.SunilRennovik.module.home.adapter.NotificationAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.OpenDematAccountFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.notification.NotificationList;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class NewsLetterAlertFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {

    MyNetworkCall myNetworkCall;
    RecyclerView notification_recycler;

    /**
     * Shared by reference with the adapter; SuccessCallBack appends to it and notifies the
     * adapter, so the list only grows.
     */
    ArrayList<NotificationList> listArrayNotificationList = new ArrayList<>();
    NotificationAdapter notificationAdapter;

    NotificationList notificationList;

    /**
     * Assigned in onCreate from getActivity and cast to HomeActivity in handleNotification.
     */
    private Activity activity;

    ProgressBar progress;
    ProgressBar loader;

    int currentItems, scrollOutItems, totalItems;
    /**
     * Set by a user drag and cleared when a page request fires.
     */
    Boolean isScrolling = false;
    LinearLayoutManager manager;

    /**
     * Starts at "0"; each successful response replaces it with the server's next offset.
     */
    String pagination_offset = "0";



    /**
     * Called from onViewCreated with the inflated view, because the views are looked up in it.
     */
    private void initViews(View view){
        Activity activity = getActivity();
        myNetworkCall=new MyNetworkCall(this, activity);

        loader = (ProgressBar) view.findViewById(R.id.loader);
        progress = (ProgressBar) view.findViewById(R.id.progress);

        notification_recycler = (RecyclerView) view.findViewById(R.id.recyclerView);

        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notification_recycler.setLayoutManager(manager);
        // The adapter gets the list itself plus this fragment as its third argument.
        notificationAdapter = new NotificationAdapter(getActivity(), listArrayNotificationList, this);
        notification_recycler.setAdapter(notificationAdapter);
        ScrollListener();
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // Same request shape as the activity: user_id from createParams, the current offset and
        // user_specific "1", built with a key and vector derived from AES.encryptionKey.
        HashMap<String, String> params = ApiRequestBuilder.createParams("user_id", "");
        params.put("pagination_offset", pagination_offset);
        params.put("user_specific", "1");
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    private void ScrollListener() {
        notification_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This AbsListView constant has the same value as RecyclerView's dragging state,
                // so it matches a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrollOutItems = manager.findFirstVisibleItemPosition();
                    if (isScrolling) {
                        // last item reached: load the next page
                        if (currentItems + scrollOutItems == totalItems && loader.getVisibility() != View.VISIBLE) {
                            isScrolling = false;
                            // Showing the loader before the call is what blocks repeat requests;
                            // both callbacks hide it again.
                            loader.setVisibility(View.VISIBLE);
                            myNetworkCall.NetworkAPICall("https://api.app.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);
                        }
                    }

                }
            }
        });
    }

    private void hitApi() {
        // Loads only when the host's isLoad flag is set, and clears the flag before calling, so
        // later resumes don't reload unless the flag is set again elsewhere. The cast assumes the
        // host is a HomeActivity.
        if (((HomeActivity) getActivity()).isLoad) {
            progress.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).isLoad = false;
            myNetworkCall.NetworkAPICall("https://api.app.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);
        }
    }

    /**
     * Passes an empty arguments bundle.
     */
    public static NewsLetterAlertFragment newInstance() {
        NewsLetterAlertFragment fragment = new NewsLetterAlertFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared pagination layout; the views are bound later, in onViewCreated.
        return inflater.inflate(R.layout.fragment_common_pagination, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here for handleNotification, which casts it to HomeActivity.
        activity = getActivity();
        Bundle bundle = getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        hitApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is adjusted only when the host is a HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar("NewsLetter Alert", false);
            ((HomeActivity) getActivity()).manageToolbar2(0);
        }

        // Opening this screen resets the stored notification count to 0. The broadcast with the
        // "notification_count" action lets receivers in the same process registered for it
        // refresh.
        PreferencesHelper.getInstance().setValue("notification_count",0);
        Intent intent = new Intent("notification_count");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // The proxy dialog cannot be cancelled, and its button finishes the host activity.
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
        initViews(view);
    }

    @Override
    public void ErrorCallBack(String responce, String tag) {
        // Hiding the loader here is also what lets scroll paging fire again.
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String tag) {
        // The spinners are hidden first, so even a response with a false status releases the
        // paging guard.
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        if (response.optBoolean("status")) {
            JSONArray array = response.optJSONArray("data");
            // Reads data[0] for both the next pagination_offset and the page's list.
            JSONObject obj = array.optJSONObject(0);
            pagination_offset = obj.optString("pagination_offset");
            Log.d("TAG", "SuccessCallBack: " + pagination_offset);

            JSONArray jsonArray = obj.optJSONArray("list");
            Log.d("TAG", "SuccessCallBack: length" + jsonArray.length());
            // An empty page leaves the adapter alone, but the offset has already been replaced.
            if (jsonArray.length()!= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    notificationList = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), NotificationList.class);
                    listArrayNotificationList.add(notificationList);

                }
                notificationAdapter.notifyDataSetChanged();
            }


        } else {
            // A response with a false status is treated the same as a network error.
            ErrorCallBack(response.optString("message"), tag);
        }
    }

    public void handleNotification(int position) {
        notificationList = listArrayNotificationList.get(position);
        // Matches the action element case-insensitively; values outside these cases do nothing.
        if (notificationList.getActionElement().equalsIgnoreCase("event")){
            ((HomeActivity) this.activity).replaceFragment(UpcomingEventFragment.newInstance());
        }else if (notificationList.getActionElement().equalsIgnoreCase("course")){
            // Opens the course list with an empty CourseCategory and the title "All Courses".
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(CommonFragForCourse.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("newsletter")){
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(NewsLettersCommonFragment.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("premium_video")){
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(CommonFragForPremimumVideos.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("calculator")){


            Course course = new Course();
            ((HomeActivity) this.activity).replaceFragment(SingleNewsLetterFragment.newInstance("Important Level Calculator",course));

        } else if (notificationList.getActionElement().equalsIgnoreCase("youtube_video")){

            ((HomeActivity) this.activity).replaceFragment(new OurYoutubeVideosFragment());
        }else if (notificationList.getActionElement().equalsIgnoreCase("demat_account")){

            ((HomeActivity) this.activity).replaceFragment(OpenDematAccountFragment.newInstance());

        }else if (notificationList.getActionElement().equalsIgnoreCase("home")){
            // For "home", leaves this screen by popping the back stack instead of opening a
            // fragment.
            popBackStack();
        }

    }
}
