/*
 * Shows a paginated list of notification entries fetched from the server, in its own screen.
 * initViews binds a RecyclerView to listArrayNotificationList through NewsLetterAlertAdapter. Both
 * onResume and a drag to the last row send the same request through MyNetworkCall, which calls
 * getAPIB here to build it with the current pagination_offset. SuccessCallBack stores the offset
 * the server returns and appends the page to the shared list. The isLoading flag is set before
 * each request and cleared in both callbacks, so requests don't overlap. handleNotification maps
 * an entry's action element to a fragment to open.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.NewsLetterAlertAdapter;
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

public class NewsLetterAlertActivity extends BaseActivity implements MyNetworkCall.MyNetworkCallBack {

    /**
     * Built with this activity as both callback and context; this class supplies the getAPIB,
     * SuccessCallBack and ErrorCallBack methods of MyNetworkCallBack.
     */
    MyNetworkCall myNetworkCall;
    RecyclerView notification_recycler;

    /**
     * The same list object is handed to the adapter, so appending here and notifying the adapter
     * is enough to show new rows; the code shown only ever adds to it.
     */
    ArrayList<NotificationList> listArrayNotificationList = new ArrayList<>();
    NotificationAdapter notificationAdapter;
    NewsLetterAlertAdapter newsLetterAlertAdapter;

    NotificationList notificationList;

    private Activity activity;

    ProgressBar progress;
    ProgressBar loader;

    /**
     * Filled in onScrolled from the layout manager: visible child count, total item count and
     * first visible position.
     */
    int currentItems, scrollOutItems, totalItems;
    /**
     * Set only by a user touch-drag and cleared when a page request fires, so each further page
     * needs a fresh drag.
     */
    Boolean isScrolling = false;
    /**
     * True while a page request is pending, so no second request goes out with the same offset.
     */
    boolean isLoading = false;
    LinearLayoutManager manager;

    /**
     * Starts at "0" and is replaced by the server's value after each successful response, so every
     * request asks for the page after the last one received.
     */
    String pagination_offset = "0";

    ImageView ivback;
    TextView title;



    /**
     * Must run after setContentView, since every view here is looked up in the inflated layout.
     */
    private void initViews(){
        myNetworkCall=new MyNetworkCall(this, this);

        loader = (ProgressBar) findViewById(R.id.loader);
        progress = (ProgressBar) findViewById(R.id.progress);

        notification_recycler = (RecyclerView) findViewById(R.id.recyclerView);

        ivback = (ImageView) findViewById(R.id.ivback);
        title = (TextView) findViewById(R.id.title);

        title.setText("NewsLetter Alert");

        ivback.setVisibility(View.VISIBLE);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notification_recycler.setLayoutManager(manager);

        // The adapter wraps listArrayNotificationList itself rather than a copy, which
        // SuccessCallBack relies on.
        newsLetterAlertAdapter = new NewsLetterAlertAdapter(this, listArrayNotificationList);
        notification_recycler.setAdapter(newsLetterAlertAdapter);
        ScrollListener();

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // The request carries a user_id entry from createParams, the current offset and
        // user_specific "1", and is passed to buildCall with a key and vector both derived from
        // AES.encryptionKey.
        HashMap<String, String> params = ApiRequestBuilder.createParams("user_id", "");
        params.put("pagination_offset", pagination_offset);
        params.put("user_specific", "1");
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    /**
     * Uses the fragment's class name as both tag and back-stack name. If that entry is already on
     * the back stack it is popped back to instead of added again; a new transaction into
     * home_container runs only when neither the back stack nor the tag lookup finds it.
     */
    public void replaceFragment(Fragment fragment) {
        String backStackName = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);


        if (!fragmentPopped && fragmentManager.findFragmentByTag(backStackName) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.home_container, fragment, backStackName);
            ft.addToBackStack(backStackName);
            ft.commit();
        }
    }

    private void ScrollListener() {
        notification_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this matches a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward ones are ignored.
                if (dy > 0) {
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrollOutItems = manager.findFirstVisibleItemPosition();
                    if (isScrolling && !isLoading) {
                        // last item reached: load the next page
                        if (currentItems + scrollOutItems == totalItems) {
                            isScrolling = false;
                            isLoading = true;
                            // The bottom loader stays visible until one of the callbacks hides it.
                            loader.setVisibility(View.VISIBLE);
                            myNetworkCall.NetworkAPICall("https://api.app.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);
                        }
                    }

                }
            }
        });
    }

    /**
     * A call made while a request is pending is dropped. Because onResume calls this and the
     * offset is not reset, each resume asks for the next page and appends it.
     */
    private void hitApi() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        myNetworkCall.NetworkAPICall("https://api.app.example/index.php/json_api/notification_genrator/Activity_logger/get_notification_list", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_news_letter_alert);

        // The dialog cannot be cancelled and its only button finishes the activity; initViews
        // below still runs behind it.
        if (Helper.check_proxy(NewsLetterAlertActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewsLetterAlertActivity.this);
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        hitApi();
    }

    @Override
    public void ErrorCallBack(String responce, String tag) {
        // Clearing the flag lets the next scroll or resume send a request; both spinners are
        // hidden whichever one was shown.
        isLoading = false;
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String tag) {
        // The flag is cleared before parsing, so a later request can go out even if this response
        // has no usable data.
        isLoading = false;
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        if (response.optBoolean("status")) {
            JSONArray array = response.optJSONArray("data");
            // The response is read as data[0] holding both the next pagination_offset and the
            // page's list.
            JSONObject obj = array.optJSONObject(0);
            pagination_offset = obj.optString("pagination_offset");
            Log.d("TAG", "SuccessCallBack: " + pagination_offset);

            JSONArray jsonArray = obj.optJSONArray("list");
            Log.d("TAG", "SuccessCallBack: length" + jsonArray.length());
            // On an empty page the adapter is not notified, but the offset above has still been
            // updated.
            if (jsonArray.length()!= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    notificationList = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), NotificationList.class);
                    listArrayNotificationList.add(notificationList);

                }
                newsLetterAlertAdapter.notifyDataSetChanged();
            }


        } else {
            // A response with a false status is handled the same way as a network error.
            ErrorCallBack(response.optString("message"), tag);
        }
    }

    /**
     * Compares the tapped entry's action element case-insensitively, so "Event" and "event" both
     * open the events fragment. "home" matches but does nothing, and an unmatched value also opens
     * nothing.
     */
    public void handleNotification(int position) {
        notificationList = listArrayNotificationList.get(position);
        if (notificationList.getActionElement().equalsIgnoreCase("event")){
            ((HomeActivity) this.activity).replaceFragment(UpcomingEventFragment.newInstance());
        }else if (notificationList.getActionElement().equalsIgnoreCase("course")){
            // The course list opens with an empty CourseCategory and the title "All Courses".
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(CommonFragForCourse.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("newsletter")){
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(NewsLettersCommonFragment.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("premium_video")){
            CourseCategory category = new CourseCategory();
            ((HomeActivity) this.activity).replaceFragment(CommonFragForPremimumVideos.newInstance("All Courses", category));
        }else if (notificationList.getActionElement().equalsIgnoreCase("calculator")){


            // The calculator screen opens as a SingleNewsLetterFragment holding an empty Course.
            Course course = new Course();
            ((HomeActivity) this.activity).replaceFragment(SingleNewsLetterFragment.newInstance("Important Level Calculator",course));

        } else if (notificationList.getActionElement().equalsIgnoreCase("youtube_video")){

            ((HomeActivity) this.activity).replaceFragment(new OurYoutubeVideosFragment());
        }else if (notificationList.getActionElement().equalsIgnoreCase("demat_account")){

            ((HomeActivity) this.activity).replaceFragment(OpenDematAccountFragment.newInstance());

        }else if (notificationList.getActionElement().equalsIgnoreCase("home")){
            // nothing to open for "home" here
        }

    }

}
