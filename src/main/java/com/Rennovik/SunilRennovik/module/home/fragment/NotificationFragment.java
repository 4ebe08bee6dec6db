/*
 * Shows a paged list of notifications and opens the screen each one points to. When the view is
 * created, it resets the stored notification count, broadcasts that change, builds the
 * RecyclerView and asks for the first page, but only if HomeActivity's isLoad flag is set. Each
 * request sends the current pagination_offset. SuccessCallBack replaces that offset with the one
 * the server returns and appends the parsed items to the list the adapter was built with.
 * Scrolling down to the last row requests the next page, and the loader's visibility stops
 * scrolling from starting another request while an earlier scroll request is pending.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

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
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.notification.NotificationList;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class NotificationFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {

    /**
     * Captured in onCreate and used by handleNotification to reach HomeActivity.replaceFragment.
     */
    private Activity activity;

    RecyclerView notification_recycler;

    ProgressBar progress;
    ProgressBar loader;
    NotificationAdapter notificationAdapter;
    /**
     * Backing list handed to the adapter in initViews; SuccessCallBack only appends to it and then
     * notifies the adapter, so items from earlier pages stay in place.
     */
    ArrayList<NotificationList> listArrayNotificationList = new ArrayList<>();
    /**
     * Set when the user starts dragging and cleared as soon as a page request fires, so one drag
     * triggers at most one request.
     */
    Boolean isScrolling = false;

    LinearLayoutManager manager;
    MyNetworkCall myNetworkCall;
    /**
     * Scratch values for the end-of-list check in onScrolled, recomputed on every downward scroll.
     */
    int currentItems, totalItems, scrollOutItems;

    /**
     * Offset sent with each request; it starts at "0" for the first page and is overwritten by the
     * value in each successful response.
     */
    String pagination_offset = "0";
    /**
     * Holds the item last parsed in SuccessCallBack or last looked up in handleNotification.
     */
    NotificationList notificationList;


    /**
     * Binds views and wires the adapter and scroll listener; it must run before hitApi, which uses
     * myNetworkCall and progress.
     */
    private void initViews(View v) {

        // Passes this fragment as the MyNetworkCallBack whose getAPIB, SuccessCallBack and
        // ErrorCallBack are implemented below.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        loader = v.findViewById(R.id.loader);
        progress = v.findViewById(R.id.progress);
        notification_recycler = v.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notification_recycler.setLayoutManager(manager);
        notificationAdapter = new NotificationAdapter(getActivity(), listArrayNotificationList, this);
        notification_recycler.setAdapter(notificationAdapter);


        ScrollListener();
    }

    @Override
    public Call<String> getAPIB(String API, ApiInterface apiInterface) {
        // The body carries the current pagination_offset, so each request sends the offset
        // returned by the previous response; key and vector come from AES.generatekey and
        // AES.generateVector applied to AES.encryptionKey.
        HashMap<String, Object> params = ApiRequestBuilder.createParams("user_id", "");
          params.put("pagination_offset", pagination_offset);
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, API);

    }

    private void ScrollListener() {

        notification_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // AbsListView's touch-scroll constant has the same value, 1, as RecyclerView's
                // dragging state, so only a finger-driven drag sets the flag; a settling scroll on
                // its own never does.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward movement can reach the end of the list; upward scrolls and layout
                // passes with a dy of 0 are ignored.
                if (dy > 0) {
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    // With 10 items, 4 rows attached and the first visible at position 6, 4 + 6
                    // equals 10, so the check below sees the end of the list and requests more.
                    scrollOutItems = manager.findFirstVisibleItemPosition();

                    // Load the next page once the last item is visible
                    if (isScrolling && (currentItems + scrollOutItems == totalItems) && loader.getVisibility() != View.VISIBLE) {
                        isScrolling = false;

                        // Showing the loader both signals progress and blocks further scroll
                        // requests until SuccessCallBack or ErrorCallBack hides it again.
                        loader.setVisibility(View.VISIBLE);
                        myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);
                    }
                }
            }
        });

    }

    /**
     * Runs the first request only when HomeActivity's isLoad flag is set and then clears that
     * flag, so recreating this view does not fetch again while the flag stays false.
     */
    private void hitApi() {
        if (((HomeActivity) getActivity()).isLoad) {
            progress.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).isLoad = false;
            myNetworkCall.NetworkAPICall("https://api.tradingacademy.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);

        }

    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ErrorCallBack(String error, String API) {
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject result, String API) {
        // Both spinners are hidden first because the same callback serves the first load, shown
        // with progress, and later pages, shown with loader.
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        if (result.optBoolean("status")) {
            JSONArray data = result.optJSONArray("data");
            JSONObject jsonObject = data.optJSONObject(0);
            // The server's offset replaces the local one before the list is read, so even an empty
            // page updates what the next request sends.
            pagination_offset = jsonObject.optString("pagination_offset");
            Log.d("TAG", "SuccessCallBack: "+pagination_offset);
            JSONArray list = jsonObject.optJSONArray("list");
            Log.d("TAG", "SuccessCallBack: length "+list.length());
            // An empty list leaves the adapter untouched, but a later scroll to the end can still
            // request again with the new offset.
            if (list.length() != 0) {
                for (int i = 0; i < list.length(); i++) {
                    notificationList = new Gson().fromJson(list.optJSONObject(i).toString(), NotificationList.class);
                    listArrayNotificationList.add(notificationList);
                }
                notificationAdapter.notifyDataSetChanged();
            }

        } else {
            // A false status goes through the error path, which only hides the spinners.
            ErrorCallBack(result.optString("message"), API);
        }


    }

    /**
     * Opens the screen named by the action element of the item at position in the shared list,
     * compared case-insensitively; home and any unmatched value leave the current screen in place.
     * The course, newsletter, premium video and calculator branches pass a newly constructed
     * CourseCategory or Course to the target fragment.
     */
    public void handleNotification(int position) {

        notificationList = listArrayNotificationList.get(position);
        if (notificationList.getActionElement().equalsIgnoreCase("event")) {

            ((HomeActivity) activity).replaceFragment(UpcomingEventFragment.newInstance());
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("course")) {
            CourseCategory courseCategory = new CourseCategory();
            ((HomeActivity) activity).replaceFragment(CommonFragForCourse.newInstance("All Courses", courseCategory));
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("newsletter")) {
            CourseCategory courseCategory = new CourseCategory();
            ((HomeActivity) activity).replaceFragment(NewsLettersCommonFragment.newInstance("All Courses", courseCategory));
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("premium_video")) {
            CourseCategory courseCategory = new CourseCategory();
            ((HomeActivity) activity).replaceFragment(CommonFragForPremimumVideos.newInstance("All Courses", courseCategory));
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("calculator")) {
            Course videos = new Course();
            ((HomeActivity) activity).replaceFragment(SingleNewsLetterFragment.newInstance("Important Level Calculator", videos));
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("youtube_video")) {

            ((HomeActivity) activity).replaceFragment(new OurYoutubeVideosFragment());
        }

        else if (notificationList.getActionElement().equalsIgnoreCase("demat_account")) {

            ((HomeActivity) activity).replaceFragment(OpenDematAccountFragment.newInstance());
        }
        else if (notificationList.getActionElement().equalsIgnoreCase("home")) {
            // nothing to open for the home action
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared pagination layout supplies the recyclerView, progress and loader views that
        // initViews looks up.
        return inflater.inflate(R.layout.fragment_common_pagination, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.notification) , false);
        }
        // Opening this screen sets the stored unread count to 0, and the local broadcast with
        // action notification_count lets other components pick up the change.
        PreferencesHelper.getInstance().setValue("notification_count",0);
        Intent intent =  new Intent("notification_count");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // The dialog cannot be cancelled and its only button finishes the activity; show does not
        // block, so initViews and hitApi still run below.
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
        initViews(view);
        hitApi();
        Log.d("user_id_noti", PreferencesHelper.getInstance().getStringValue("user_id", ""));

    }
}
