/*
 * Hosts exactly one fragment for the premium-video and course flows, picked by the "frag_type"
 * intent extra. onCreate binds the views, reads every extra into fields, then getFragment sets the
 * toolbar title and adds the matching fragment to premimum_container. After that, the activity
 * routes events to whatever fragment sits in that container: retry taps from the error view go to
 * its hitApi, while activity results and Razorpay payment callbacks go to it as well.
 * replaceErrorLayout and the error view's click handler swap the container and the error text back
 * and forth.
 */
package com.Rennovik.SunilRennovik.module.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ConfirmationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.DescriptionCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoSuccessStoriesFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.TnCFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.PremimumVideosAllContentsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.SinglePremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Reviews;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.razorpay.PaymentResultListener;

public class PremimumActivity extends BaseActivity implements View.OnClickListener, PaymentResultListener {
    RelativeLayout course_toolbar;
    ImageView ivback  ;
    TextView title;

    RelativeLayout premimum_container;


    TextView error_tv;


   /**
    * The switch key in getFragment; it stays "" when the intent has no extras, and then no
    * fragment is added.
    */
   private String frag_type = "";

   CourseCategory courseCategory;
   Course course;
   SuccessData successData;
   SingleCourseData singleCourseData;
   Reviews[]  reviews;
   private String path = "";
   /**
    * Passed through unchanged to TnCFragment in the payment cases.
    */
   String gst_code = "",gst_company_name = "",gst_company_address = "";
   private String type;
   Video video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        Helper.setLightStatusBar(PremimumActivity.this);
        setContentView(R.layout.activity_premimum);
        // When check_proxy returns true, a dialog that cannot be cancelled offers only a button
        // that finishes the activity; the fragment is still set up below.
        if(Helper.check_proxy(this))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.setTitle(getString(R.string.app_name));
            alert11.show();
        }
        // initViews must come first, because getFragment sets the toolbar title through the bound
        // title view.
        initViews();
        getData();
        getFragment();

    }


    private void initViews(){
        course_toolbar = findViewById(R.id.course_toolbar);
        ivback = findViewById(R.id.ivback);
        premimum_container = findViewById(R.id.premimum_container);
        title = findViewById(R.id.title);

        error_tv = findViewById(R.id.error_tv);

        ivback.setVisibility(View.VISIBLE);
        ivback.setOnClickListener(this);

        // Tapping the error text hides it, shows the container again and asks the current fragment
        // to reload.
        error_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_tv.setVisibility(View.GONE);

                premimum_container.setVisibility(View.VISIBLE);

                retryApiButton();
            }
        });
    }

    private void setToolbarTitle(String title_tv){
        title.setText(title_tv);
    }

    /**
     * Public entry that does the same back navigation as the toolbar arrow.
     */
    public void customBackPressed(){

        onBackPressed();

    }


    /**
     * Each extra is read separately; any missing key leaves its field null, including the GST
     * strings, which overwrite their "" defaults.
     */
    public void getData(){
        if(getIntent().getExtras()!=null){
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
            video = (Video) getIntent().getExtras().getSerializable("single_video");
        }
    }

    /**
     * frag_type must not be null here, since a switch on a null String throws
     * NullPointerException. Each case also requires the object it reads (video, course,
     * courseCategory, singleCourseData or successData) to have been passed.
     */
    public void getFragment(){

        Fragment fragment = null;

        switch (frag_type){
            case "single_video":
                setToolbarTitle(video.getTitle());

                // The local variable shadows the video field, which is reached through this.video.
                // The Video is copied into a SuccessData so the success-story player fragment can
                // show it.
                SuccessData video = new SuccessData();
                video.setVideo(this.video.getUrl());
                video.setCreated(this.video.getCreationTime());
                video.setTitle(this.video.getTitle());
                video.setDescription(this.video.getDescription());

                fragment =  PlayVideoSuccessStoriesFragment.newInstance("success_data",video);
                break;
            case "singel_course":
                setToolbarTitle(!TextUtils.isEmpty(course.getTitle())?
                        course.getTitle():""
                );

                fragment = SinglePremimumVideosFragment.newInstance("singel_course",course);
                break;
            case "confirmation":

                setToolbarTitle(getString(R.string.confirmation));

                fragment = ConfirmationFragment.newInstance("premimum_videos_confirmation",course);

                break;
            case "payment":
            // Both keys share one path and differ only in the mode string, e.g. "payment" passes
            // "course" while "premimum_videos_payment" passes itself.
            case "premimum_videos_payment":


                setToolbarTitle(getString(R.string.tnc));


                fragment = TnCFragment.newInstance(

                        frag_type.equalsIgnoreCase("premimum_videos_payment")?
                                "premimum_videos_payment":
                                "course",
                        gst_code,
                        gst_company_name,
                        gst_company_address,

                        course);
                break;
            case "My Courses":

                setToolbarTitle("My Courses");

                // "My Courses" and "seeall_course_list" build the same fragment type and pass
                // frag_type through; only the toolbar title differs.
                fragment = CommonFragForPremimumVideos.newInstance(frag_type,courseCategory);
                break;
            case "seeall_course_list":

                setToolbarTitle(courseCategory.getName());

                fragment = CommonFragForPremimumVideos.newInstance(frag_type,courseCategory);
                break;

            case "All Contents":

                setToolbarTitle("All Contents");
                fragment = PremimumVideosAllContentsFragment.newInstance(

                        singleCourseData
                );
                break;
            case "description":
                setToolbarTitle(singleCourseData.getTitle());
                fragment = DescriptionCommonFragment.newInstance("",singleCourseData);

                break;
            case "play_success_story":

                setToolbarTitle(getString(R.string.successstories));

                fragment = PlayVideoSuccessStoriesFragment.newInstance("success_data",successData);
                break;
            default:
                // Unknown keys return before any fragment is added, leaving the container empty.
                return;
        }

        // After the activity is recreated, the fragment manager has already restored the old
        // fragment, so a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.premimum_container) == null) {
            addFragment(fragment);
        }
    }

    /**
     * Only these three fragment types can reload; any other fragment in the container ignores the
     * retry.
     */
    public void retryApiButton(){


        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);

        if(fragment instanceof CommonFragForPremimumVideos){

            CommonFragForPremimumVideos commonFragForPremimumVideos = (CommonFragForPremimumVideos)fragment;
            commonFragForPremimumVideos.hitApi();
        }else if(fragment instanceof SinglePremimumVideosFragment){

            SinglePremimumVideosFragment singleCourseFragment = (SinglePremimumVideosFragment) fragment;
            singleCourseFragment.hitApi();

        }else if(fragment instanceof PremimumVideosAllContentsFragment){

            PremimumVideosAllContentsFragment premimumVideosAllContentsFragment = (PremimumVideosAllContentsFragment)fragment;
            premimumVideosAllContentsFragment.hitApi();
        }


    }

    /**
     * Shows the error text in place of the container; a tap on that text undoes this and retries
     * through retryApiButton.
     */
    public void replaceErrorLayout(){
        error_tv.setText(

                "Loading  Error\n" +
                "Tap screen to retry"
        );

        error_tv.setVisibility(View.VISIBLE);
        premimum_container.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Registered only on ivback, so every click here means back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The fragment is added rather than replaced, and no back-stack entry is recorded, so back
     * closes the activity instead of popping it. The commit is asynchronous.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.premimum_container, fragment);
        fragmentTransaction.commit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);
        // Results go to the current fragment only for Helper.requestCode, and the container must
        // hold a fragment at that point.
        if (requestCode == Helper.requestCode) {


            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Razorpay reports results to the activity; they are forwarded only when the terms fragment is
     * showing, and are dropped otherwise.
     */
    @Override
    public void onPaymentSuccess(String s) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);

        if(fragment instanceof TnCFragment){
            ((TnCFragment)fragment).onPaymentSuccess(s);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);

        // Errors are passed on with their code and message unchanged, under the same TnCFragment
        // check as success.
        if(fragment instanceof TnCFragment){
            ((TnCFragment)fragment).onPaymentError(i,s);
        }
    }
}
