/*
 * Builds the home screen: an image slider fed by the home_images endpoint, a set of tiles that
 * open other fragments through HomeActivity, and a GIF tile. On view creation it either checks the
 * stored login's device token first, logging the user out if the server rejects it and otherwise
 * loading slider images, or, with no stored login, loads the images directly. Results come back
 * through SuccessCallBack and ErrorCallBack, which switch on the request URL. Fetched slides stay
 * in homeDataarr, so a recreated view reuses them without a new request. A Timer started in
 * onResume and cancelled in onPause advances the slider.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.CheckConnection;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.HomeSlideAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.HomeData;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class HomeFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {
    private Activity activity;
    private PreferencesHelper sharedPreference;
    /**
     * Image links of the current slides, reallocated each time the slider is rebuilt.
     */
    private String[] imgString;
    MyNetworkCall myNetworkCall;
    private ImageView indicatorImg, iv_slider;
    ImageView playGif;
    private LinearLayout indicatorLayout;
    RelativeLayout premimumVideo, importantLevel;
    LinearLayout linearLayout;
    RelativeLayout upcomingEvent, onlineCourse, newsLetter;
    /**
     * Stored login read in onCreate; null means no one is logged in, which makes initViews skip
     * the device-token check and fetch images directly.
     */
    SignUpResponse signUpResponse;
    HomeData homeData;
    HomeSlideAdapter homeSlideAdapter;

    Timer timer;
    final long DELAY_MS = 7000; //delay in milliseconds before task is to be executed
    final long PERIOD_MS = 7000; // time in milliseconds between successive task executions.
    int currentPage = 0;

    /**
     * One dot view per slide, in slide order, so a pager position indexes its dot directly;
     * cleared and refilled by setimageSlider.
     */
    private List<ImageView> viewList = new ArrayList<ImageView>();
    ViewPager viewPager;
    /**
     * Parsed slides from the last successful home_images response; kept across view recreation so
     * initViews and hitApi can rebuild the slider without a new request.
     */
    ArrayList<HomeData> homeDataarr = new ArrayList<>();
    private String TAG = "HomeFragment";

    /**
     * Loads the bundled raw GIF into playGif through Glide, showing a small placeholder until it
     * is decoded.
     */
    private void setGifData(){
        Glide.with(getActivity())
                .load(R.raw.demataccount)
                .placeholder(R.drawable.placeholder_small)
                .into(playGif);

    }

    private void setViewPagerData(){
        // Highlights the dot for position, the leftmost page currently visible: every dot is reset
        // to the white unselected image, then the one at position is marked, so the highlight
        // follows a swipe as it happens.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setImgUnselected();
                viewList.get(position).setImageResource(R.drawable.selecteditem_dot);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resets all dots to unselected so that only one stays highlighted once onPageScrolled marks
     * its position.
     */
    private void setImgUnselected() {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setImageResource(R.drawable.nonselecteditem_dot_white);
        }
    }

    public HomeFragment() {
    }

    /**
     * Inflates one indicator layout and registers its image in viewList; each call adds one entry,
     * so after n calls following a clear, viewList indexes 0 to n-1 match the dots added to
     * indicatorLayout.
     */
    private LinearLayout addSliderDotsView() {
        linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.layout_indicator, null);
        indicatorImg = linearLayout.findViewById(R.id.indicator_img);
        viewList.add(indicatorImg);
        return linearLayout;
    }

    // Replaces the ViewPager's internal scroller via reflection
    private void changePagerScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            // Looks up ViewPager's mScroller field and swaps in ViewPagerScroller so page turns
            // use its fixed duration; on any reflection failure the exception is printed and the
            // default scroller stays.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ViewPagerScroller scrollerCustom = new ViewPagerScroller(viewPager.getContext());
            scroller.set(viewPager, scrollerCustom);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * Scroller whose two startScroll overloads both ignore any requested duration and use
     * mScrollDuration, so every page turn, whether swipe settle or setCurrentItem, animates for
     * 2000 ms.
     */
    public class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 2000; //the duration of page turning

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    /**
     * Requests slides only when none are cached; otherwise rebuilds the slider from homeDataarr.
     */
    private void hitApi() {
        if (homeDataarr.size()==0) {
            myNetworkCall.NetworkAPICall("https://api.backend.example/index.php/json_api/home/Home/home_images", false);
        } else {
            setimageSlider(homeDataarr);
        }
    }

    /**
     * Resets HomeActivity's shared state, binds views and click handling, then picks the first
     * request: with a stored login, cached slides are shown before the device token is checked, or
     * the token is checked alone when nothing is cached; the two check_device_token calls differ
     * only in the boolean passed to NetworkAPICall. Without a login it goes straight to hitApi.
     */
    private void initViews(View view) {
        HomeActivity.is_moderate = "";
        ((HomeActivity) getActivity()).recordArr.clear();
        ((HomeActivity) getActivity()).isLoad = true;
        myNetworkCall = new MyNetworkCall(HomeFragment.this, getActivity());
        indicatorLayout = view.findViewById(R.id.dotDiscountlayout);
        playGif = view.findViewById(R.id.playGif);
        iv_slider = view.findViewById(R.id.iv_slider);
        viewPager = view.findViewById(R.id.viewPager);
        upcomingEvent = view.findViewById(R.id.upcomingEvent);
        onlineCourse = view.findViewById(R.id.onlineCourse);
        newsLetter = view.findViewById(R.id.newsLetter);
        premimumVideo = view.findViewById(R.id.premimumVideo);
        importantLevel = view.findViewById(R.id.importantLevel);
        onClickListener(upcomingEvent, onlineCourse, newsLetter, premimumVideo, importantLevel,playGif);
        if (signUpResponse != null) {
            if (homeDataarr.size() != 0 && homeDataarr != null) {
                setimageSlider(homeDataarr);
                myNetworkCall.NetworkAPICall("https://api.backend.example/index.php/json_api/Pages/check_device_token", false);
            } else {
                myNetworkCall.NetworkAPICall("https://api.backend.example/index.php/json_api/Pages/check_device_token", true);
            }
        } else {
            hitApi();
        }

        // The account whose id equals Helper.in_release_user_id sees only the slider and the
        // online-course tile; every other user gets all tiles. sharedPreference must already be
        // set, which onViewCreated does before calling initViews.
        if (sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
            playGif.setVisibility(View.GONE);
            importantLevel.setVisibility(View.GONE);
            premimumVideo.setVisibility(View.GONE);
            newsLetter.setVisibility(View.GONE);
            upcomingEvent.setVisibility(View.GONE);
        } else {
            playGif.setVisibility(View.VISIBLE);
            importantLevel.setVisibility(View.VISIBLE);
            premimumVideo.setVisibility(View.VISIBLE);
            newsLetter.setVisibility(View.VISIBLE);
            upcomingEvent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The arguments bundle is empty; the fragment takes its data from preferences and the network.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes clicks on each given view to onClick, which dispatches on view id.
     */
    private void onClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Rebuilds slides and dots from entries whose image link is non-empty. With 4 entries where
     * one has an empty link, 3 dots are added and the adapter gets 3 slides; with exactly 1 usable
     * entry the dot row is hidden. An empty list only clears the old dots and leaves the adapter
     * as it was.
     */
    private void setimageSlider(ArrayList<HomeData> arrayList) {
        viewList.clear();
        indicatorLayout.removeAllViews();
        if (arrayList.size() > 0) {
            ArrayList<HomeData> imgPathbutton_ = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                if (!TextUtils.isEmpty(arrayList.get(i).getImageLink())){
                    imgPathbutton_.add(arrayList.get(i));
                }
                imgString = new String[imgPathbutton_.size()];
            }
            for (int i = 0; i < imgPathbutton_.size(); i++) {
                imgString[i] = arrayList.get(i).getImageLink();
                indicatorLayout.addView(addSliderDotsView());
            }
            if (imgPathbutton_.size() == 1) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            homeSlideAdapter = new HomeSlideAdapter(getActivity(), imgPathbutton_);
            viewPager.setAdapter(homeSlideAdapter);
            // The dots are in viewList by now, so the listener can index them by page position.
            setViewPagerData();
        }
    }

    /**
     * Builds the request for url: starts from ApiRequestBuilder's base params, adds fields for the
     * endpoint, and returns a call built with a key and vector that AES derives from
     * AES.encryptionKey.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> param = ApiRequestBuilder.createParams(url);
        String id = "";
        switch (url) {
            // Logout sets id and falls through, so it sends user_id with the logged-in id, while
            // home_images sends user_id as an empty string. Logout reads signUpResponse, as does
            // check_device_token, which initViews only requests when signUpResponse is non-null.
            case "https://api.backend.example/index.php/json_api/Pages/logout":
                id = signUpResponse.getId();
            case "https://api.backend.example/index.php/json_api/home/Home/home_images":
                param.put("user_id", id);
                break;
            case "https://api.backend.example/index.php/json_api/Pages/check_device_token":
                // Sends the session's auth token and the stored Firebase token, which defaults to
                // an empty string when none is saved.
                param.put("auth_token", signUpResponse.getAuth_token());
                param.put("device_token", PreferencesHelper.getInstance().getStringValue("firebase_token_id", ""));
            default:
                break;
        }
        return ApiRequestBuilder.buildCall(param, AES.generatekey(AES.encryptionKey),
                AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    @Override
    public void ErrorCallBack(String message, String url) {
        // A failed slider request hides the pager and shows the static fallback image; the token
        // and logout endpoints only dismiss the progress dialog.
        switch (url) {
            case "https://api.backend.example/index.php/json_api/home/Home/home_images":
                viewPager.setVisibility(View.GONE);
                iv_slider.setVisibility(View.VISIBLE);
                break;
            case "https://api.backend.example/index.php/json_api/Pages/check_device_token":
                cancelProgressDialog();
                break;
            case "https://api.backend.example/index.php/json_api/Pages/logout":
                cancelProgressDialog();
                break;
        }
    }

    @Override
    public void SuccessCallBack(final JSONObject jsonObject, String url) {
        switch (url) {
            case "https://api.backend.example/index.php/json_api/home/Home/home_images":
                // Only a true status with a non-empty data array replaces the cache, rebuilds the
                // slider and breaks out; any other outcome falls through to ErrorCallBack for the
                // fallback image. gst_percent is stored whenever status is true, even when there
                // are no slides.
                if (jsonObject.optBoolean("status")) {
                    homeDataarr.clear();
                    PreferencesHelper.getInstance().setValue("gst_percent",jsonObject.optString("gst"));
                    JSONArray imgObj = jsonObject.optJSONArray("data");
                    if (imgObj.length() != 0) {
                        viewPager.setVisibility(View.VISIBLE);
                        iv_slider.setVisibility(View.GONE);
                        for (int i = 0; i < imgObj.length(); i++) {
                            JSONObject obj = imgObj.optJSONObject(i);
                            // Each array element is mapped onto HomeData by Gson from its JSON
                            // text.
                            homeData = new Gson().fromJson(obj.toString(), HomeData.class);
                            homeDataarr.add(homeData);
                        }
                        setimageSlider(homeDataarr);
                        break;
                    }
                }
                ErrorCallBack("", url);
                break;
            case "https://api.backend.example/index.php/json_api/Pages/check_device_token":
                // A false status means the token is no longer accepted for this device: the
                // session, login and jwt keys are removed, the home container's fragment gets
                // onDestroy, and the activity finishes before LoginActivity starts. A true status
                // loads slides only if none are cached.
                if (!jsonObject.optBoolean("status")) {
                    Helper.showLongToast(getActivity(), "You are already logged in with some other device, So you are logged out from this device.");
                    PreferencesHelper.getInstance().removeKey("session");
                    PreferencesHelper.getInstance().removeKey("LOGIN_USER");
                    PreferencesHelper.getInstance().removeKey("jwt");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().getSupportFragmentManager().findFragmentById(R.id.home_container).onDestroy();
                    getActivity().finish();
                    startActivity(intent);
                } else if (homeDataarr.size()==0 || homeDataarr == null){
                    myNetworkCall.NetworkAPICall("https://api.backend.example/index.php/json_api/home/Home/home_images", false);
                }
                break;
            case "https://api.backend.example/index.php/json_api/Pages/logout":
                break;
            default:
                break;
        }

    }

    /**
     * Timer task that runs on the Timer's background thread and hops to the UI thread to move the
     * pager; it does nothing once the fragment is detached and getActivity returns null.
     */
    public class MyTimer extends TimerTask {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, " MyTimer run: ");
                        // Advances one page with animation until the last page of the adapter,
                        // then jumps back to 0 without animation. With 3 images the order is 0, 1,
                        // 2, 0.
                        int pageCount = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
                        if (viewPager.getCurrentItem() < pageCount - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        } else {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each tile except the GIF opens its fragment through HomeActivity only when
        // CheckConnection reports a connection, and shows a toast otherwise. The list tiles pass
        // the title All Courses with an empty CourseCategory; the calculator tile passes an empty
        // Course.
        switch (v.getId()) {
            case R.id.upcomingEvent:
                if (CheckConnection.isConnection(getActivity())) {
                    ((HomeActivity) getActivity()).replaceFragment(UpcomingEventFragment.newInstance());
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            case R.id.onlineCourse:
                if (CheckConnection.isConnection(getActivity())) {
                    CourseCategory courseCategory = new CourseCategory();
                    ((HomeActivity) getActivity()).replaceFragment(CommonFragForCourse.newInstance("All Courses", courseCategory));
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            case R.id.newsLetter:
                if (CheckConnection.isConnection(getActivity())) {
                    CourseCategory courseCategory = new CourseCategory();
                    ((HomeActivity) getActivity()).replaceFragment(NewsLettersCommonFragment.newInstance("All Courses", courseCategory));
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            case R.id.premimumVideo:
                if (CheckConnection.isConnection(getActivity())) {
                    CourseCategory courseCategory = new CourseCategory();
                    ((HomeActivity) getActivity()).replaceFragment(CommonFragForPremimumVideos.newInstance("All Courses", courseCategory));
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            case R.id.importantLevel:
                if (CheckConnection.isConnection(getActivity())) {
                    Course course = new Course();
                    ((HomeActivity) getActivity()).replaceFragment(SingleNewsLetterFragment.newInstance("Important Level Calculator", course));
                } else {
                    Helper.showShortToast(getActivity(), "Check Your Internet Connection !!");
                }
                break;
            // The GIF tile opens the account screen with no connection check.
            case R.id.playGif:
                ((HomeActivity) getActivity()).replaceFragment(OpenDematAccountFragment.newInstance());
            default:
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            activity = getActivity();
        // signUpResponse is set only when the stored LOGIN_USER object is non-null and not equal
        // to an empty string; otherwise it stays null and the guest path is used.
        if (PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class) != null
                && (!PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).equals(""))) {
            signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.HideKeyboard(activity);
        ((HomeActivity) activity).manageToolbar("Home", true);
        sharedPreference = PreferencesHelper.getInstance();
        // When connected through a VPN or proxy, a non-cancelable dialog is shown whose OK button
        // finishes the activity; the dialog does not block, so the views are still set up below.
        if (Helper.isNetworkConnected(activity) && Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews(view);
        setGifData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        if (handler!=null){
            // removeCallbacksAndMessages removes only the entries queued with update as their
            // token.
            handler.removeCallbacksAndMessages(update);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        if (handler!=null){
            handler.removeCallbacksAndMessages(update);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        // The first slide advance comes 5000 ms after resume, then every 6000 ms;
        // scheduleAtFixedRate keeps that cadence measured from the start, catching up if a run is
        // late.
        timer.scheduleAtFixedRate(new MyTimer(), 5000, 6000);
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (handler!=null && timer != null){
            handler.removeCallbacksAndMessages(update);
            timer.cancel();
        }
    }

    /**
     * Every lifecycle method checks handler for null before using it.
     */
    public Handler handler;
    public Runnable update;

}
