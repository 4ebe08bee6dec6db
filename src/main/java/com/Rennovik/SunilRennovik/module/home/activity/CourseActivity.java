/*
 * Hosts exactly one fragment in course_container, picked from the launching Intent. onCreate
 * inflates the layout, initViews wires the back arrow and the retry text, getData copies the
 * extras into fields, and getFragment switches on frag_type to set the toolbar title and add the
 * matching fragment. Later events, such as activity results carrying Helper.requestCode, Razorpay
 * payment results and retry taps, go to whichever fragment is in the container, matched by its
 * class. Fragments call back through replaceErrorLayout, customBackPressed and the static
 * showNetworkError to swap in error text, close the screen or block it with a retry dialog.
 */
package com.Rennovik.SunilRennovik.module.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ConfirmationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.DescriptionCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoEventDetailFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoSuccessStoriesFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.TnCFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.PdfWebViewFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.AllContentsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.SingleCourseFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Reviews;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.razorpay.PaymentResultListener;

/**
 * Razorpay reports checkout results to the activity, so it implements PaymentResultListener and
 * relays them to the payment fragment.
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener, PaymentResultListener {
    /**
     * Made visible by setToolbarTitle, which every matched case in getFragment calls.
     */
    public RelativeLayout course_toolbar;

    ImageView ivback;
    /**
     * Hidden by replaceErrorLayout and shown again when the error text is tapped.
     */
    public RelativeLayout course_container;
    TextView title,error_tv;


    /**
     * Stays empty when the Intent has no extras, which sends getFragment to its default branch and
     * leaves the container empty.
     */
    private String frag_type = "";
    Course course;
    SuccessData successData;
    /**
     * The three GST fields are handed only to TnCFragment in the "payment" case.
     */
    String gst_code = "";
    String gst_company_name = "";
    String gst_company_address = "";
    private String type,path="",strTitle = "";
    String youtubeLink,link = "";
    SingleCourseData singleCourseData;
    Reviews[] reviews;

    CourseCategory courseCategory;
    private com.Rennovik.SunilRennovik.Utils.PreferencesHelper preferencesHelper;

    /*
     * add fragment fetching fragment view through activity*/
    public void addFragment(Fragment fragment) {
        // The fragment is added without a back stack entry, so a back press closes the activity
        // rather than removing the fragment. Within this class it is only reached from getFragment
        // during onCreate, before state is saved, so plain commit() is used. A recreated activity
        // already holds its restored fragment, and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.course_container) != null) {
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();

        // Create new transaction
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // No tag is given, so the other methods here find the hosted fragment by container id.
        mFragmentTransaction.add(R.id.course_container, fragment);
        mFragmentTransaction.commit();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initViews() {
        course_toolbar = findViewById(R.id.course_toolbar);

        ivback = findViewById(R.id.ivback);
        course_container = findViewById(R.id.course_container);
        title = findViewById(R.id.title);
        error_tv = findViewById(R.id.error_tv);

        ivback.setVisibility(View.VISIBLE);
        ivback.setOnClickListener(this);

        // Reverses replaceErrorLayout, then asks the hosted fragment to reload through
        // retryApiButton.
        error_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_tv.setVisibility(View.GONE);
                course_container.setVisibility(View.VISIBLE);
                retryApiButton();
            }
        });
    }

    /**
     * Besides the text, it makes the toolbar visible, so the toolbar is shown whenever getFragment
     * matches a known frag_type.
     */
    private void setToolbarTitle(String str_title) {
        title.setText(str_title);
        course_toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The back arrow is the only view registered with this listener, so any click here means back.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.enableScreenShot(this);

        Helper.setLightStatusBar(this);
        setContentView(R.layout.activity_course);

        preferencesHelper = PreferencesHelper.getInstance();
        initViews();
        getData();
        getFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * Callers must use these exact keys, including "course_categry" and " Reviews" with its
     * leading space, or the fields stay null.
     */
    public void getData() {
        if (getIntent().getExtras() != null) {
            frag_type = getIntent().getExtras().getString("frag_type");
            type = getIntent().getExtras().getString("type");
            gst_code = getIntent().getExtras().getString("gst_code");
            gst_company_name = getIntent().getExtras().getString("gst_company_name");
            gst_company_address = getIntent().getExtras().getString("gst_company_address");
            courseCategory = (CourseCategory) getIntent().getExtras().getSerializable("course_categry");
            course = (Course) getIntent().getExtras().getSerializable("Courses");
            successData = (SuccessData) getIntent().getExtras().getSerializable("success_data");
            singleCourseData = (SingleCourseData) getIntent().getExtras().getSerializable("All Contents");
            reviews = (Reviews[]) getIntent().getExtras().getSerializable(" Reviews");
            path = getIntent().getExtras().getString("path");
            link = getIntent().getExtras().getString("show_pdf");
            strTitle = getIntent().getExtras().getString("title");
            youtubeLink = getIntent().getExtras().getString("youtube_video");
        }
    }

    /**
     * Each case reads only the extra it needs. For example, "description" and "play_course_video"
     * use singleCourseData from the "All Contents" extra, while "faq" builds CommonFragForCourse
     * with the string "faq" and course.
     */
    public void getFragment() {
        Fragment fragment;
        switch (frag_type) {
            case "payment":
                setToolbarTitle(getString(R.string.tnc));
                fragment = TnCFragment.newInstance("course",gst_code,gst_company_name,gst_company_address,course);
                addFragment(fragment);
                break;

            case "description":
                setToolbarTitle(singleCourseData.getTitle());
                fragment = DescriptionCommonFragment.newInstance("",singleCourseData);
                addFragment(fragment);
                break;
            case "confirmation":
                setToolbarTitle(getString(R.string.confirmation));
                fragment = ConfirmationFragment.newInstance("course", course);
                addFragment(fragment);
                break;

            case "faq":
                setToolbarTitle(getString(R.string.faq_title));
                fragment = CommonFragForCourse.newInstance(frag_type, course);
                addFragment(fragment);
                break;

            case "singel_course":
                // Falls back to an empty title when the course title is empty.
                setToolbarTitle(!TextUtils.isEmpty(course.getTitle()) ? course.getTitle() : "");
                fragment = SingleCourseFragment.newInstance("singel_course", course);
                addFragment(fragment);
                break;

            case "play_success_story":
                setToolbarTitle(getString(R.string.successstories));
                // Sets the shared static flag in Helper only on this path, before the player
                // fragment is built.
                Helper.yt_from_course = "yes";
                fragment = PlayVideoSuccessStoriesFragment.newInstance("success_data", successData);
                addFragment(fragment);
                break;

            case "My Courses":
                setToolbarTitle("My Courses");
                // "My Courses" and "seeall_course_list" both build CommonFragForCourse from
                // courseCategory and differ only in the mode string and the title.
                fragment = CommonFragForCourse.newInstance(frag_type, courseCategory);
                addFragment(fragment);
                break;

            case "seeall_course_list":
                setToolbarTitle(courseCategory.getName());
                fragment = CommonFragForCourse.newInstance(frag_type, courseCategory);
                addFragment(fragment);
                break;

            case "play_course_video":
                setToolbarTitle(singleCourseData.getTitle());
                fragment = PlayVideoEventDetailFragment.newInstance("play_course_video", singleCourseData);
                addFragment(fragment);
                break;
            case "All Contents":
                setToolbarTitle("All Contents");
                fragment = AllContentsFragment.newInstance(singleCourseData);
                addFragment(fragment);
                break;

            case "show_pdf":
                setToolbarTitle(strTitle);
                // Passes "offline" as the mode. NewsLetterActivity opens the same fragment with
                // "online".
                fragment = PdfWebViewFragment.newInstance("offline", link);
                addFragment(fragment);
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.course_container);
        // Only results with Helper.requestCode are forwarded to the hosted fragment. Any other
        // result is left with the activity.
        if (requestCode == Helper.requestCode) {

            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static entry point so callers that hold the activity reference can raise the dialog.
     */
    public static void showNetworkError(CourseActivity courseActivity) {
        courseActivity.showNetworkErrorDialog();
    }

    private void showNetworkErrorDialog() {
        final Dialog dialog = new Dialog(CourseActivity.this);
        // The dialog cannot be cancelled, so the retry button is the only way out.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_single_button);
        Button btn_retry = dialog.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When connected, recreate reruns onCreate, and addFragment skips re-adding
                // because the restored fragment is already in the container. When still offline, a
                // fresh dialog is shown, which repeats until the network returns.
                if (Helper.isNetworkConnected(CourseActivity.this)) {
                    recreate();
                } else {
                    showNetworkError(CourseActivity.this);
                }
            }
        });
        // A failure from show is logged and not rethrown, so the activity carries on without the
        // dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d("Dialog", "makeDialog: " + e.getMessage());
        }
    }

    /**
     * Trades the fragment area for a tap-to-retry message. The click listener set in initViews
     * undoes this.
     */
    public void replaceErrorLayout() {
        course_container.setVisibility(View.GONE);
        error_tv.setVisibility(View.VISIBLE);
        error_tv.setText(getString(R.string.loadfailedtaptoretry));
    }

    /**
     * Public hook for fragments to trigger the activity's back handling.
     */
    public void customBackPressed() {
        onBackPressed();
    }

    /**
     * Only CommonFragForCourse, SingleCourseFragment and AllContentsFragment reload on retry. Any
     * other hosted fragment gets no call.
     */
    public void retryApiButton() {

        Fragment hitApiFrg = getSupportFragmentManager().findFragmentById(R.id.course_container);

        if (hitApiFrg instanceof CommonFragForCourse) {
            ((CommonFragForCourse) hitApiFrg).hitApi();
        } else if (hitApiFrg instanceof SingleCourseFragment) {
            ((SingleCourseFragment) hitApiFrg).hitApi();
        } else if (hitApiFrg instanceof AllContentsFragment) {
            ((AllContentsFragment) hitApiFrg).hitApi();
        }
    }
    /**
     * A success result is dropped unless the hosted fragment is a TnCFragment.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.course_container);
        if (fragment instanceof TnCFragment) {
            ((TnCFragment) fragment).onPaymentSuccess(s);
        }
    }

    /**
     * An error code and message are passed on only to a hosted TnCFragment, matching
     * onPaymentSuccess.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.course_container);
        if (fragment instanceof TnCFragment) {
            ((TnCFragment) fragment).onPaymentError(i, s);
        }
    }

}
