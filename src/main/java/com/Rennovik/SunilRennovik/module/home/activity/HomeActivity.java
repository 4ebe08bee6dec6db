/*
 * Runs the main screen: a navigation drawer and toolbar around a single container where screens
 * are swapped as fragments, plus the notification badge, QR scanning, routing of push extras, and
 * forwarding of payment and activity results. onCreate checks connectivity and proxy use, then
 * initViews builds the drawer from the stored login, getIntentValue picks the first screen, and
 * the reply to the version request rebuilds the drawer once the release user id is known. Requests
 * go through MyNetworkCall with this activity as callback: getAPIB supplies the parameters for
 * each URL, and SuccessCallBack and ErrorCallBack dispatch on that same URL as the tag. Navigation
 * goes through replaceFragment, and onBackPressed chooses between relaunching, a double-press
 * exit, and popping one entry.
 */
package com.Rennovik.SunilRennovik.module.home.activity;

import util.ApiRequestBuilder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Rennovik.SunilRennovik.CustomViews.CircularTextView;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.OfflineData.eMedicozDownloadManager;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.HomeNavAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.ContactUsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.GalleryCategoryFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyCourseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyEventsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.NotificationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OpenDematAccountFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.TnCFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.important_level_calculator.MyCalculatorFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.NewsLetterAlertActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.NewsLetterAlertFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.Navigation;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.OutPutDisplay;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.fragment.TermAndConditionFragment;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.internal.o1_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.razorpay.PaymentResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.DispatchAdapter;

import dynamiclinks.DynamicLinks;
import dynamiclinks.ShortLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import linkbuilder.LinkBuilder;

import linkservice.DynamicLinksService;
import linkservice.ShortLinkResult;

import metatags.SocialMetaTags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the drawer click listener, the payment result listener and the network callback, so each
 * of these results first arrives here and is then passed to the fragment in the container when
 * that fragment can handle it.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeNavAdapter.RecyclerViewClickListener,
        PaymentResultListener , MyNetworkCall.MyNetworkCallBack {
    /**
     * Assigned in initViews to the most recently created instance, so static callers reach
     * whichever HomeActivity was built last.
     */
    public static HomeActivity homeContext;
    /**
     * Matched in onActivityResult to route the scanner's reply to MyEventsFragment.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;
    private static final String TAG = "HomeActivity";
    /**
     * This code, the crop code and the take-picture code are passed to the current fragment
     * unchanged in onActivityResult.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public boolean isLoad;
    /**
     * Set for 2500 ms after the first back press on HomeFragment; a second press inside that
     * window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Used by the last branch of onActivityResult: any result with an unmatched request code
     * reaches ProfileFragment with this value in place of its own code.
     */
    public static int requestCodeOfCurrent = -1;
    public ImageView ivmenu, ivback, iv_qr_code, ivDelete, ivNewsLetterAlert;
    public ImageView ivnotification;
    DrawerLayout drawer;
    RelativeLayout rl_home_toolbar;
    CircularTextView notifyTV;
    LinearLayout profile_ll, ll_main;
    NavigationView navigationView;
    TextView title, name;
    TextView emailId;
    CircleImageView profilePicture;
    RecyclerView home_recycler;
    MyNetworkCall myNetworkCall;
    public static String is_moderate = "";
    /**
     * Holds "0" for All or "1" for Expired. The dialog sets it before starting the request, and
     * getAPIB reads it when it builds the parameters, so it must be assigned first.
     */
    String clearData = "";
    /**
     * Filled from the data array of the clear-data reply, and cleared before each refill.
     */
    List<String> idList = new ArrayList<>();
    ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
    SignUpResponse signUpResponse;
    int newsletter_status;
    public ArrayList<Record> recordArr = new ArrayList<>();
    public ArrayList<Navigation> titleArr = new ArrayList<>();
    /**
     * Checked before the QR scanner is launched from the toolbar.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /*Intent*/
    String type = "";
    private PreferencesHelper sharedPreference;
    String user_id;
    public static String payment_status = "1";
    /**
     * Registered in onResume and unregistered in onPause, so the badge refreshes from these local
     * broadcasts only while the activity is in the foreground.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("notification_count")) {
                notifyCount();
            }
        }
    };
    /**
     * Records the last drawer row that was tapped, before any login check runs.
     */
    int menu_position;

    /**
     * Needs sharedPreference to be assigned first, because setNavData reads it. onCreate assigns
     * it before calling this method.
     */
    private void initViews() {
        homeContext = this;
        // The activity is passed as both context and callback, so replies arrive in
        // SuccessCallBack and ErrorCallBack with the request URL as the tag.
        myNetworkCall = new MyNetworkCall(this, this);
        home_recycler = (RecyclerView) findViewById(R.id.home_recycler);
        home_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Runs after the layout manager is set, because setNavData attaches the adapter straight
        // to this list.
        setNavData();
        profile_ll = (LinearLayout) findViewById(R.id.profile_ll);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        notifyTV = (CircularTextView) findViewById(R.id.notifyTV);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ivDelete = findViewById(R.id.ivDelete);
        ivback = findViewById(R.id.ivback);
        ivmenu = findViewById(R.id.ivmenu);
        rl_home_toolbar = findViewById(R.id.rl_home_toolbar);
        ivnotification = findViewById(R.id.ivnotification);
        ivNewsLetterAlert = findViewById(R.id.ivNewsLetterAlert);
        iv_qr_code = findViewById(R.id.iv_qr_code);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        emailId = findViewById(R.id.emailId);
        profilePicture = (CircleImageView) findViewById(R.id.profilePicture);
        notifyTV.setSolidColor(getResources().getColor(R.color.yellow));
        // Each of these views sends its taps to onClick, which switches on the view id.
        onClickListener(ivDelete, iv_qr_code, ivback, ivmenu, ivnotification, profile_ll , ivNewsLetterAlert);

        // A null result means a guest. Several drawer cases and the profile tap check this field
        // for null to decide whether to prompt for login. user_id is only assigned when a login is
        // stored.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (signUpResponse != null) {
            if (!TextUtils.isEmpty(signUpResponse.getProfile_picture())) {
                Glide.with(this)
                        .load(signUpResponse.getProfile_picture())
                        .into(profilePicture);
            }
            user_id = signUpResponse.getId();
            name.setText(signUpResponse.getName());
            emailId.setText(signUpResponse.getEmail());
        } else {
            name.setText("Guest User");
        }
    }

    /**
     * Lets the retry handler in showNetworkErrorDialog open a fresh error dialog from inside its
     * anonymous listener.
     */
    public static void showNetworkErrorDialogFor(HomeActivity baseActivity) {
        baseActivity.showNetworkErrorDialog();
    }

    /**
     * Offers two scopes for the clear request. "All" sends clear_data 0 and "Expired" sends 1;
     * Cancel only closes. The reply is handled in the clear-data case of SuccessCallBack.
     */
    private void showClearDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert!");
        builder.setMessage("Are you sure you want to delete the data?");
        builder.setPositiveButton("All", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                clearData = "0";
                myNetworkCall.NetworkAPICall("https://api.app-host.example/index.php/json_api/courses/my_courses/clear_data", true);

            }
        });
        builder.setNegativeButton("Expired", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                clearData = "1";
                myNetworkCall.NetworkAPICall("https://api.app-host.example/index.php/json_api/courses/my_courses/clear_data", true);
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.ic_alert);
        builder.show();

    }

    /**
     * Adds the fragment on top with no tag and no back stack entry, so replaceFragment's tag
     * lookup and onBackPressed's pop do not account for it.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.home_container, fragment);
        transaction.commit();
    }

    /**
     * Called by MyNetworkCall for each request. It fills parameters only for the clear-data and
     * logout URLs; any other URL, such as the version check, is sent with an empty map.
     * ApiRequestBuilder receives a key and a vector, both produced from AES.encryptionKey.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> param = new HashMap<>();
        switch (url) {
            case "https://api.app-host.example/index.php/json_api/courses/my_courses/clear_data":
                param.put("clear_data", clearData);
                // The course type list is fixed here, so only these types are cleared on the
                // server.
                param.put("course_type", "4,6,7");
                break;
            case "https://api.app-host.example/index.php/json_api/Pages/logout":
                // Needs a logged-in user, since signUpResponse must be non-null for this request.
                param.put("user_id", signUpResponse.getId());
                break;

        }

        return ApiRequestBuilder.buildCall(param,
                AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey),
                apiInterface, url);
    }

    /**
     * One dialog serves both actions: with a stored login the title says logout, otherwise login.
     * In both cases Yes clears the stored session, login, token and gst_code keys and opens
     * LoginActivity.
     */
    public void getLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Object data = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (data != null && !PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).equals("")) {
            builder.setMessage("Are you sure want to logout?");
            builder.setTitle(getResources().getString(R.string.logout));
        } else {
            builder.setMessage("Are you sure want to login?");
            builder.setTitle(getResources().getString(R.string.login));
        }
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PreferencesHelper.getInstance().removeKey("session");
                PreferencesHelper.getInstance().removeKey("LOGIN_USER");
                PreferencesHelper.getInstance().removeKey("jwt");
                PreferencesHelper.getInstance().removeKey("gst_code");
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK leaves the login screen as the only activity
                // in the task, so back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Calls onDestroy directly on the fragment in the container before leaving. This
                // assumes a fragment is present there.
                HomeActivity.this.getSupportFragmentManager().findFragmentById(R.id.home_container).onDestroy();
                startActivity(intent);
                HomeActivity.this.finish();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Handles three cases: a listed screen that is the only back stack entry relaunches this
     * activity; HomeFragment needs two presses to exit; any other screen pops one entry.
     */
    @Override
    public void onBackPressed() {

        FragmentManager manager = getSupportFragmentManager();
        Fragment resultFragment = manager.findFragmentById(R.id.home_container);
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // Covers screens that are the only back stack entry, as when getIntentValue opened them
        // from a push. For example, push_type "event" shows UpcomingEventFragment as the single
        // entry, so back starts a fresh HomeActivity, which has no extras and therefore shows
        // HomeFragment.
        if (resultFragment instanceof CommonFragForCourse && count == 1 ||
                resultFragment instanceof CommonFragForPremimumVideos && count == 1 ||
                resultFragment instanceof UpcomingEventFragment && count == 1 ||
                resultFragment instanceof NewsLettersCommonFragment && count == 1 ||
                resultFragment instanceof OurYoutubeVideosFragment && count == 1 ||
                resultFragment instanceof OpenDematAccountFragment && count == 1 ||
                resultFragment instanceof SingleNewsLetterFragment && count == 1 ||
                resultFragment instanceof MyPremimumVideosFragment && count == 1 ||
                resultFragment instanceof NewsLetterAlertFragment && count == 1) {
            // the transaction is never committed
            manager.beginTransaction();
            // The current instance finishes, and the new one goes through onCreate again,
            // including the version request.
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        } else if (resultFragment instanceof HomeFragment) {
            if (doubleBackToExitPressedOnce) {
                finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            // The Handler posts to the main looper. If no second press comes within 2500 ms, the
            // flag clears and the next press shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2500);
        } else {
            // Pops only the top entry; that screen's tag is then free for replaceFragment to use
            // again.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                drawer.closeDrawers();
                showClearDataDialog();
                break;

            case R.id.iv_qr_code:
                // The scanner starts only if checkPermissions returns true. The 404 case in
                // onRequestPermissionsResult also starts it once every requested permission is
                // granted.
                if (checkPermissions(this, permissionsRequired)) {
                    scanQRCode();
                }
                break;
            case R.id.ivback:
                // The toolbar back arrow uses the same three-way logic as the hardware back key.
                onBackPressed();
                break;

            case R.id.ivNewsLetterAlert:
                Intent intent2 = new Intent(this, NewsLetterAlertActivity.class);
                startActivity(intent2);
                break;
            case R.id.ivmenu:
                boolean isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START);
                if (isDrawerOpen) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.ivnotification: {
                // Because this goes through replaceFragment, repeated taps keep a single
                // notifications entry on the back stack.
                replaceFragment(NotificationFragment.newInstance());
            }
            break;
            case R.id.profile_ll:
                // Guests get no response from this tap, since the profile opens only when a login
                // is stored.
                if (signUpResponse != null)
                    replaceFragment(ProfileFragment.newInstance("1"));
                break;
        }

    }

    /**
     * popBackStack only queues a pop, so the count stays the same while the loop runs, and one pop
     * is queued for each existing entry.
     */
    @Override
    public void popAllStack() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
    }

    /**
     * Converts a drawer row position into a screen. There are two tables, chosen the same way
     * setNavData chooses which rows to build, so a row added or moved there must be matched here.
     * Row 0 (Home) has no case: fragment stays null and only the drawer toggles. For a non-release
     * user, row 8 is Share, which opens the chooser and leaves fragment null.
     */
    @Override
    public void recyclerViewListClicked(View v, int position) {
        Log.d("response121:", ":position:" + position);
        menu_position = position;
        // The tap comes from inside the open drawer, so this normally closes it before the new
        // screen is shown.
        boolean isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START);
        if (isDrawerOpen) {
            drawer.closeDrawers();
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
        Fragment fragment = null;

        // The release user sees 11 rows (0 to 10) and everyone else sees 17 (0 to 16), matching
        // the rows setNavData omits for the release user.
        if (PreferencesHelper.getInstance().getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
            switch (position) {
                case 1:
                    // Returning here skips replaceFragment, so a guest stays on the current screen
                    // with only the login prompt.
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyCourseFragment.newInstance("My Courses", user_id);
                    break;
                case 2:
                    fragment = new OurYoutubeVideosFragment();
                    break;
                case 3:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    VideoAndGalleryCategory category = new VideoAndGalleryCategory();
                    fragment = GalleryCategoryFragment.newInstance(category, "gallery_category");
                    break;
                case 4:
                    fragment = ContactUsFragment.newInstance();
                    break;
                case 5:
                    fragment = TermAndConditionFragment.newInstance("about");
                    break;
                case 6:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    // Feedback reuses MyPremimumVideosFragment, with "Feedback" passed as its
                    // first argument.
                    fragment = MyPremimumVideosFragment.newInstance("Feedback", user_id);
                    break;
                case 7:
                    fragment = TermAndConditionFragment.newInstance("terms_and_conditions");
                    break;
                case 8:
                    fragment = TermAndConditionFragment.newInstance("privacy_policy");
                    break;
                case 9:
                    fragment = TermAndConditionFragment.newInstance("cancellation_policy");
                    break;


                case 10:
                    // Logout or login only opens a dialog; fragment stays null, so no screen
                    // change follows.
                    getLogoutDialog();
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyEventsFragment.newInstance(user_id);
                    break;
                case 2:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyCourseFragment.newInstance("My Courses", user_id);
                    break;
                case 3:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyPremimumVideosFragment.newInstance("My NewsLetters", user_id);
                    break;
                case 4:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    ArrayList<OutPutDisplay> outPutDisplayArrayList = new ArrayList<>();
                    // The calculator opens with an empty output list and the stored user's id.
                    fragment = MyCalculatorFragment.newInstance(signUpResponse.getId(), outPutDisplayArrayList);
                    break;
                case 5:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyPremimumVideosFragment.newInstance("sm_secret_room", user_id);
                    break;
                case 6:
                    fragment = new OurYoutubeVideosFragment();
                    break;
                case 7:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    VideoAndGalleryCategory category = new VideoAndGalleryCategory();
                    fragment = GalleryCategoryFragment.newInstance(category, "gallery_category");
                    break;
                case 8:
                    // Sharing starts a chooser rather than a screen, so fragment stays null.
                    shareus2();
                    break;
                case 9:
                    fragment = OpenDematAccountFragment.newInstance();
                    break;
                case 10:
                    fragment = ContactUsFragment.newInstance();
                    break;
                case 11:
                    fragment = TermAndConditionFragment.newInstance("about");
                    break;
                case 12:
                    if (signUpResponse == null) {
                        Helper.ShowLoginDialog(this);
                        return;
                    }
                    fragment = MyPremimumVideosFragment.newInstance("Feedback", user_id);
                    break;
                case 13:
                    fragment = TermAndConditionFragment.newInstance("terms_and_conditions");
                    break;
                case 14:
                    fragment = TermAndConditionFragment.newInstance("privacy_policy");
                    break;
                case 15:
                    fragment = TermAndConditionFragment.newInstance("cancellation_policy");
                    break;

                case 16:
                    getLogoutDialog();
                    break;
            }
        }
        // Null here means a row without a screen, such as Home, Share or Logout.
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    /**
     * Back stack names and tags are the class name, so at most one instance per fragment class is
     * kept. If that class is already stacked, popBackStackImmediate with POP_BACK_STACK_INCLUSIVE
     * removes it and everything above it, and the passed instance is then shown with its own
     * arguments. For example, opening "My NewsLetters" while a MyPremimumVideosFragment for
     * "Feedback" is stacked shows the My NewsLetters screen.
     */
    public void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // The pop runs synchronously, so the tag lookup that follows sees the stack after the pop.
        manager.popBackStackImmediate(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // A commit happens only when no fragment with this tag remains after the pop; if one does
        // remain, the call leaves the screen as it is.
        if (manager.findFragmentByTag(backStateName) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.home_container, fragment, backStateName);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Builds a short link to the site through the dynamic links service and hands the result to
     * sendLink. A progress dialog stays up until the task completes, whatever the outcome.
     */
    public void shareUs() {
        showProgressDialog(HomeActivity.this);
        DynamicLinks dynamicLinks;
        synchronized (DynamicLinks.class) {
            dynamicLinks = DynamicLinks.getInstance(FirebaseApp.getInstance());
        }
        DynamicLinksService linksService = (DynamicLinksService) dynamicLinks;
        LinkBuilder builder = new LinkBuilder(linksService);
        ((Bundle) builder.linkParameters).putParcelable("link", Uri.parse("https://www.app-host.example/"));
        // The fixed domain is matched against the two accepted host patterns before it is stored
        // as both domain and URI prefix.
        if (!"apphost.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                && !"apphost.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            throw new IllegalArgumentException("Use setDomainUriPrefix() instead, setDynamicLinkDomain() is only applicable for *.page.link and *.app.goo.gl domains.");
        }
        ((Bundle) builder.builderParameters).putString("domain", "apphost.page.link");
        ((Bundle) builder.builderParameters).putString("domainUriPrefix", "https://".concat("apphost.page.link"));
        DispatchAdapter tagsBuilder = new DispatchAdapter(6);
        SocialMetaTags metaTags = new SocialMetaTags((Bundle) tagsBuilder.target);
        ((Bundle) builder.linkParameters).putAll((Bundle) metaTags.parameters);
        // Throws unless the builder parameters already hold an apiKey entry.
        if (((Bundle) builder.builderParameters).getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        DynamicLinksService service = (DynamicLinksService) builder.service;
        Bundle builderParameters = (Bundle) builder.builderParameters;
        Uri longLink = (Uri) builderParameters.getParcelable("dynamicLink");
        // Throws only when both the domain prefix and a ready long link are missing.
        if (TextUtils.isEmpty(builderParameters.getString("domainUriPrefix")) && longLink == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        // Registering the listener with the activity ties it to this activity's lifecycle, so the
        // callback is dropped if the activity stops first.
        service.api.doWrite(new o1_2(builderParameters)).addOnCompleteListener(this, new OnCompleteListener<ShortLink>() {
            @Override
            public void onComplete(Task<ShortLink> task) {
                cancelProgressDialog();
                if (task.isSuccessful()) {
                    Uri mInvitationUrl = ((ShortLinkResult) task.getResult()).shortLink;
                    Log.d("TAG", "onComplete: " + mInvitationUrl);
                    // Uses the returned short link as the shared text, with a fixed subject.
                    sendLink(HomeActivity.this, "Social_awareness", mInvitationUrl.toString());
                } else {
                    Helper.showShortToast(HomeActivity.this, "link_could_not_be_generated");
                }
            }
        });
    }

    /**
     * Shares a plain-text invitation that contains the store listing URL, built from this app's
     * package name, through a chooser. The drawer's Share row uses this.
     */
    public void shareus2() {
        String myUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share the Market Mentor App!");
        String shareMessage= "Hey, Join me on Market Mentor App!\n\n" +myUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Reads the stored login again into the drawer header. A local variable is used, so the
     * signUpResponse field and user_id stay as initViews set them, and nothing changes when no
     * login is stored.
     */
    public void updateProfile() {
        /*Set Values to Drawer*/
        SignUpResponse signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (signUpResponse != null) {
            if (!TextUtils.isEmpty(signUpResponse.getProfile_picture())) {
                Glide.with(this)
                        .load(signUpResponse.getProfile_picture())
                        .into(profilePicture);
            }
            name.setText(signUpResponse.getName());
            emailId.setText(signUpResponse.getEmail());

        }
    }

    /**
     * Registers this activity as the click listener for each view passed in.
     */
    private void onClickListener(View... view) {
        for (View view1 : view) {
            view1.setOnClickListener(HomeActivity.this);
        }
    }

    private void scanQRCode() {
        Intent i = new Intent(this, QrCodeActivity.class);
        startActivityForResult(i, REQUEST_CODE_QR_SCAN);
    }


    /**
     * Starts the send intent only if some activity resolves it; otherwise the call does nothing,
     * with no message.
     */
    public static void sendLink(Activity activity, String subject, String formUrl) {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, formUrl);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        sendIntent.setType("text/plain");

        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(sendIntent);
        }
    }

    /**
     * Appends rows to titleArr, so callers must clear it first, as the version reply does. The
     * release user gets no rows for events, bulletin, calculator, premium videos, share or demat.
     * The last row reads logout or login depending on the stored login. A new adapter is attached
     * on each call.
     */
    private void setNavData() {

        titleArr.add(new Navigation(getResources().getString(R.string.home), R.drawable.home_disable, false));

        // Reads the sharedPreference field, which onCreate assigns before initViews runs this
        // method.
        if (!sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
            titleArr.add(new Navigation(getResources().getString(R.string.myevents), R.drawable.event_disable, false));
        }
        titleArr.add(new Navigation(getResources().getString(R.string.mycourse), R.drawable.courses_disable, false));
        if (!sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
            titleArr.add(new Navigation(getResources().getString(R.string.my_sm_bulletin), R.drawable.newsletter_disable, false));
            titleArr.add(new Navigation(getResources().getString(R.string.my_calculator), R.drawable.calculator_disable, false));
            titleArr.add(new Navigation(getResources().getString(R.string.mypremimumvideos), R.drawable.videos_disable, false));
        }
        titleArr.add(new Navigation(getResources().getString(R.string.ouryoutubevideos), R.drawable.youtube_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.gallery), R.drawable.gallery_disable, false));
        if (!sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
            titleArr.add(new Navigation(getResources().getString(R.string.shareus), R.drawable.share_disable, false));
            titleArr.add(new Navigation(getResources().getString(R.string.opendemataccount), R.drawable.demat_disable, false));
        }
        titleArr.add(new Navigation(getResources().getString(R.string.contactus), R.drawable.contact_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.aboutus), R.drawable.about_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.feedback), R.drawable.feedback_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.terms_and_conditions), R.drawable.term_and_condition_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.privacy_policy), R.drawable.privacy_disable, false));
        titleArr.add(new Navigation(getResources().getString(R.string.cancellation_policy), R.drawable.cancellation_disable, false));

        if (PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class) != null &&
                !PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).equals("")) {
            titleArr.add(new Navigation(getResources().getString(R.string.logout), R.drawable.logout_disable, false));
        } else {

            titleArr.add(new Navigation(getResources().getString(R.string.login), R.drawable.logout_disable, false));

        }
        HomeNavAdapter adapter = new HomeNavAdapter(this, titleArr, this);
        home_recycler.setAdapter(adapter);

    }

    /**
     * The dialog cannot be cancelled. Retry recreates the activity when a connection is present,
     * and otherwise opens a new copy of this dialog, so it repeats until the network returns. Any
     * exception from show is logged and swallowed.
     */
    private void showNetworkErrorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_single_button);
        Button buttonOk = dialog.findViewById(R.id.btn_retry);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Helper.isNetworkConnected(HomeActivity.this)) {
                    recreate();
                } else {
                    showNetworkErrorDialogFor(HomeActivity.this);
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d("Dialog", "makeDialog: " + e.getMessage());
        }
    }

    /**
     * The tag is the request URL. A failed logout opens the logout dialog again; version and
     * clear-data failures show the message as a toast; other tags are ignored.
     */
    @Override
    public void ErrorCallBack(String message, String tag) {
        switch (tag) {
            case "https://api.app-host.example/index.php/json_api/Pages/logout":
                getLogoutDialog();
                break;
            case "https://api.app-host.example/index.php/json_api/version/version/get_version":
            case "https://api.app-host.example/index.php/json_api/courses/my_courses/clear_data":
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Dispatches on the request URL. The version reply updates the release fields in Helper,
     * rebuilds the drawer, sets the bell and may prompt an update. The clear-data reply removes
     * matching offline downloads.
     */
    @Override
    public void SuccessCallBack(JSONObject response, String tag) throws JSONException {
        JSONObject object = null;
        JSONArray jsonArray = null;
        switch (tag) {
            case "https://api.app-host.example/index.php/json_api/Pages/logout":
                getLogoutDialog();
                break;
            case "https://api.app-host.example/index.php/json_api/version/version/get_version":
                String status = response.optString("status");
                if (status.equals("true")) {
                    object = response.getJSONObject("data");
                    // The android field must hold an integer string; otherwise Integer.parseInt
                    // throws NumberFormatException.
                    int version_api = Integer.parseInt(object.optString("android"));
                    Helper.is_android_release = object.optString("is_release_android");
                    Helper.android_release = object.optString("android_release_version");
                    // This value drives the release-user checks in setNavData, manageToolbar and
                    // notifyCount; the drawer is built again with it, so its rows, icons and
                    // click table agree.
                    Helper.in_release_user_id = object.optString("release_userid");
                    // Cleared first, because setNavData appends to the existing list.
                    titleArr.clear();
                    setNavData();

                    if (sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
                        notifyTV.setVisibility(View.GONE);
                        ivnotification.setVisibility(View.GONE);
                    } else {
                        notifyTV.setVisibility(View.VISIBLE);
                        ivnotification.setVisibility(View.VISIBLE);
                    }

                    // For example, with an installed version code of 12 and a server value of
                    // "13", the update dialog opens; with 13 or higher installed, nothing happens.
                    if (Helper.getVersionCode(this) < version_api) {
                        Helper.getVersionUpdateDialog(this);
                    }
                } else {
                    // Any status other than "true" is sent to ErrorCallBack, which shows the
                    // server message as a toast.
                    ErrorCallBack(response.optString("message"), tag);
                }
                break;
            case "https://api.app-host.example/index.php/json_api/courses/my_courses/clear_data":
                // The reply's data is an array of ids. A missing or empty array leaves the offline
                // downloads untouched.
                jsonArray = response.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    idList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        idList.add(jsonArray.optString(i));
                    }
                    offlineVideoIds = eMedicozDownloadManager.getAllOfflineData(this);
                    if (offlineVideoIds != null) {
                        for (int i = 0; i < offlineVideoIds.size(); i++) {
                            for (int j = 0; j < idList.size(); j++) {
                                // Each offline id is split on underscores, and its second segment
                                // is checked with contains. An id with no underscore would make
                                // the index out of range. Because contains is a substring test, a
                                // returned id of "4" also matches a second segment of "45".
                                if (offlineVideoIds.get(i).getId().split("_")[1].contains(idList.get(j))) {
                                    String[] splitted = offlineVideoIds.get(i).getId().split("_");
                                    // Ids with exactly four segments pass their fourth segment to
                                    // removeOfflineData; all others pass "SM_Bulletin".
                                    if (splitted != null && splitted.length == 4) {
                                        eMedicozDownloadManager.removeOfflineData(idList.get(j), splitted[3], this, idList.get(j));
                                    } else {
                                        eMedicozDownloadManager.removeOfflineData(idList.get(j), "SM_Bulletin", this, idList.get(j));
                                    }
                                    Log.d(TAG, "onViewCreated: " + offlineVideoIds.get(i).getId());
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Only calls the parent implementation.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Opens the first screen from the launch intent. A push_type extra selects one fragment
     * (matched case-insensitively, with unknown types going to HomeFragment), and replaceFragment
     * runs once for it. Without push_type, a "type" extra shows HomeFragment with a full-payment
     * message, and any other launch shows HomeFragment alone.
     */
    public void getIntentValue() {


        /*Get value for push*/
        Fragment f = null;

        if (getIntent().hasExtra("push_type")) {
            type = getIntent().getStringExtra("push_type");
            Log.d("TAG", "getIntentValue: " + type);
            if (type.equalsIgnoreCase("event")) {
                f = UpcomingEventFragment.newInstance();
            } else if (type.equalsIgnoreCase("course")) {
                f = CommonFragForCourse.newInstance("All Courses", new CourseCategory());
            } else if (type.equalsIgnoreCase("premium_video")) {
                f = CommonFragForPremimumVideos.newInstance("All Courses", new CourseCategory());
            } else if (type.equalsIgnoreCase("newsletter")) {
                f = NewsLettersCommonFragment.newInstance("All Courses", new CourseCategory());
            } else if (type.equalsIgnoreCase("calculator")) {
                f = SingleNewsLetterFragment.newInstance("Important Level Calculator", new Course());
            } else if (type.equalsIgnoreCase("youtube_video")) {
                f = new OurYoutubeVideosFragment();
            } else if (type.equalsIgnoreCase("demat_account")) {
                f = OpenDematAccountFragment.newInstance();
            } else if (type.equalsIgnoreCase("newsletter_detail")) {
                // Both the id and the transaction id must be non-empty for the newsletter content
                // to open; if either is missing, HomeFragment is shown.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))
                        && !TextUtils.isEmpty(getIntent().getStringExtra("transaction_id"))) {
                    f = MyPremimumVideosFragment.newInstance("notification_newsletter_content", getIntent().getStringExtra("id"),
                            getIntent().getStringExtra("transaction_id"), getIntent().getStringExtra("category_title"));
                } else {
                    f = HomeFragment.newInstance();
                }
            } else if (type.equalsIgnoreCase("home")) {
                f = HomeFragment.newInstance();
            } else if (type.equalsIgnoreCase("sm_bulletin")) {
                // Passes user_id, which initViews assigns before this method runs; for a guest it
                // is null.
                f = MyPremimumVideosFragment.newInstance("My NewsLetters", user_id);

            }else {
                f = HomeFragment.newInstance();
            }
            replaceFragment(f);
        } else {
            if (getIntent().hasExtra("type")) {
                replaceFragment(HomeFragment.newInstance());
                Helper.showNeturalDialog(this,
                        "Congratulation! You have successfully done full payment",
                        getString(R.string.app_name));
            } else {
                replaceFragment(HomeFragment.newInstance());
            }
        }


    }

    /**
     * With normal true the toolbar takes its top-level form: menu and alert icons set, bell and
     * badge shown unless the user is the release user, drawer unlocked and badge refreshed. With
     * false it shows only the back arrow and locks the drawer closed. The newsletter alert icon is
     * left as it was. Both forms set the title and show the toolbar.
     */
    public void manageToolbar(String tag, boolean normal) {
        if (normal) {
            title.setText(tag);
            if (sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
                notifyTV.setVisibility(View.GONE);
                ivnotification.setVisibility(View.GONE);
            } else {
                notifyTV.setVisibility(View.VISIBLE);
                ivnotification.setVisibility(View.VISIBLE);
            }

            ivNewsLetterAlert.setVisibility(View.GONE);
            ivback.setVisibility(View.GONE);
            iv_qr_code.setVisibility(View.GONE);
            ivmenu.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            notifyCount();
        } else {
            title.setText(tag);
            ivback.setVisibility(View.VISIBLE);
            iv_qr_code.setVisibility(View.GONE);
            ivmenu.setVisibility(View.GONE);
            ivnotification.setVisibility(View.GONE);
            notifyTV.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        manageToolbarVisibility(true);


    }

    /**
     * Shows the newsletter alert icon only when passed 1, and hides the bell in every case; the
     * badge's visibility is left unchanged.
     */
    public void manageToolbar2(int i) {
        if (i == 1) {
            ivNewsLetterAlert.setVisibility(View.VISIBLE);
        } else {
            ivNewsLetterAlert.setVisibility(View.GONE);
        }
        ivnotification.setVisibility(View.GONE);

    }

    public void manageToolbarVisibility(boolean visibility) {
        rl_home_toolbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    /**
     * The badge text is always set from the stored count. It is visible only when the count is
     * nonzero and the user is not the release user; otherwise it is INVISIBLE, which keeps its
     * space in the layout.
     */
    public void notifyCount() {
        if (PreferencesHelper.getInstance().getIntValue("notification_count", 0) != 0) {
            notifyTV.setText(String.valueOf(PreferencesHelper.getInstance().getIntValue("notification_count", 0)));
            if (!sharedPreference.getStringValue("user_id", "").equalsIgnoreCase(Helper.in_release_user_id)) {
                notifyTV.setVisibility(View.VISIBLE);
            } else {
                notifyTV.setVisibility(View.INVISIBLE);
            }
        } else {
            notifyTV.setText(String.valueOf(PreferencesHelper.getInstance().getIntValue("notification_count", 0)));
            notifyTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes results to the fragment in the container. QR results go only to MyEventsFragment;
     * image codes and Helper.requestCode are forwarded unchanged and need a fragment to be
     * present. Other codes reach ProfileFragment alone, with requestCodeOfCurrent in place of the
     * code: for example, if that value is 7, a result with an unmatched code arrives there as 7.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment resultFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (requestCode == REQUEST_CODE_QR_SCAN) {
            // A null intent, such as from a cancelled scan, is ignored.
            if (data == null) return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (f instanceof MyEventsFragment) {
                ((MyEventsFragment) f).getQRcodeData(result);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY ||
                requestCode == REQUEST_CODE_CROP_IMAGE ||
                requestCode == REQUEST_CODE_TAKE_PICTURE ||
                requestCode == Helper.requestCode) {
            resultFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            if (!(resultFragment instanceof ProfileFragment)) return;
            resultFragment.onActivityResult(requestCodeOfCurrent, resultCode, data);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initViews, because setNavData reads sharedPreference.
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_home);
        this.sharedPreference = PreferencesHelper.getInstance();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Neither the error dialog nor the proxy dialog stops setup; the views, first screen and
        // version request below still run.
        if (!Helper.isNetworkConnected(this)) {
            showNetworkErrorDialog();
        } else {
            if (Helper.check_proxy(this)) {
                AlertDialog alertDialog = null;
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Pressing OK on the proxy warning closes this screen.
                                finish();
                            }
                        });
                alertDialog = builder.create();
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.show();
            }

        }
        initViews();
        getIntentValue();
        notifyCount();
        // Sent last; its reply may rebuild the drawer and switch the bell for the release user.
        myNetworkCall.NetworkAPICall("https://api.app-host.example/index.php/json_api/version/version/get_version", false);


    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * The payment error reaches TnCFragment only when it is the current screen; otherwise it is
     * dropped.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (f instanceof TnCFragment) {
            ((TnCFragment) f).onPaymentError(i, s);
        }
    }

    /**
     * The payment success is handled the same way and is dropped unless TnCFragment is current.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (f instanceof TnCFragment) {
            ((TnCFragment) f).onPaymentSuccess(s);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Each result that is not PERMISSION_GRANTED (0) is collected. An empty grantResults
            // array, as from an interrupted request, leads to neither the scanner nor the dialog.
            case 404:
                ArrayList<String> permissionList = new ArrayList<>();
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {

                        if (grantResults[i] != 0) {
                            permissionList.add(grantResults[i] + "");
                        }
                    }
                    if (permissionList.size() == 0) { //if list is empty, all of the permissions are granted//
                        scanQRCode();
                    } else {
                        //Permission Denied//
                        Helper.showNeturalDialog(this, "These Permissions required for this app. Go to settings and enable permissions.", "Permissions");
                    }
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registers the receiver again on every resume, matching the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("notification_count"));

    }
}
