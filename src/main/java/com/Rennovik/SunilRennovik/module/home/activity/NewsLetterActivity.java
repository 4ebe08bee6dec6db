/*
 * Hosts one fragment in premimum_container for newsletter, plan payment, calculator, gallery, FAQ
 * and PDF screens, chosen by the frag_type extra. onCreate first shows a non-cancellable alert
 * when Helper.check_proxy reports a proxy, and its OK button finishes the activity. After that,
 * initViews, getData and getFragment run as usual, with the fragment loading behind any alert.
 * Activity results, Razorpay callbacks and retry taps are sent to the hosted fragment by its
 * class. Besides addFragment, replaceFragment pushes named back-stack entries, so a back press can
 * return to an earlier fragment.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.home.fragment.ConfirmationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.FaqFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.GalleryCategoryFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ImageViewFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoEventDetailFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.PlayVideoSuccessStoriesFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.TnCFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.important_level_calculator.MyCalculatorFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.PdfWebViewFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.SingleNewsLetterFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.AllContentsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.SingleCourseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.PremimumVideosAllContentsFragment;
import com.Rennovik.SunilRennovik.module.home.model.GalleryList;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.OutPutDisplay;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.MyNewsLetter;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Reviews;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;

/**
 * Extends AppCompatActivity directly and relays Razorpay checkout results to the hosted
 * TnCFragment.
 */
public class NewsLetterActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
    RelativeLayout course_toolbar;
    ImageView ivback;
    /**
     * The single container that every fragment is added to or replaced into. It is hidden while
     * the error text shows.
     */
    RelativeLayout premimum_container;
    TextView title,error_tv;


    private String frag_type = "";
    Course course;
    SuccessData successData;
    String gst_code = "";
    String gst_company_name = "";
    String gst_company_address = "";
    private String type,path="",strTitle = "";
    String link = "";
    SingleCourseData singleCourseData;
    Reviews[] reviews;
    /**
     * Shared by the newsletter and calculator payment and confirmation cases in getFragment.
     */
    Plan plan;
    MyNewsLetter myNewsLetter;
    CourseCategory courseCategory;
    VideoAndGalleryCategory videoAndGalleryCategory;
    GalleryList galleryList;
    /**
     * Read with getStringExtra and passed only to FaqFragment.
     */
    String id = "";
    /**
     * Filled from the "My Calculator" extra and handed to MyCalculatorFragment.
     */
    ArrayList<OutPutDisplay> outPutDisplayArrayList;

    /**
     * Adds without a back-stack entry and skips the add when the container already holds a
     * fragment, such as one restored after recreation.
     */
    public void addFragment(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.premimum_container) != null) {
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();

        // Create new transaction
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.premimum_container, fragment);
        mFragmentTransaction.commit();
    }


    /**
     * Uses the fragment's class name as both tag and back-stack name. If an entry with that name
     * exists, popBackStackImmediate pops everything above it and nothing new is added. For
     * example, with a stack of A, B, C, calling this with a new B pops C and shows the earlier B.
     * If nothing was popped and no fragment has that tag, it replaces the container and records a
     * back-stack entry. commitAllowingStateLoss lets this run after state is saved, at the cost
     * that the transaction may not survive a restore.
     */
    public void replaceFragment(Fragment fragment) {
        String tagName = fragment.getClass().getName();
        FragmentManager fragmentmanager = getSupportFragmentManager();
        boolean fragmentPopped = fragmentmanager.popBackStackImmediate(tagName, 0);

        // The tag lookup covers the case where the named entry is already on top:
        // popBackStackImmediate pops nothing and returns false, but the fragment is found, so no
        // duplicate is added.
        if (!fragmentPopped && fragmentmanager.findFragmentByTag(tagName) == null) {
            FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
            fragmentTransaction.replace(R.id.premimum_container, fragment, tagName);
            fragmentTransaction.addToBackStack(tagName);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs after setContentView so findViewById can resolve views in activity_premimum.
     */
    private void initViews() {
        course_toolbar = findViewById(R.id.course_toolbar);

        ivback = findViewById(R.id.ivback);
        premimum_container = findViewById(R.id.premimum_container);
        title = findViewById(R.id.title);
        error_tv = findViewById(R.id.error_tv);

        ivback.setVisibility(View.VISIBLE);
        ivback.setOnClickListener(this);

        // Undoes replaceErrorLayout and asks the hosted fragment to reload.
        error_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_tv.setVisibility(View.GONE);
                premimum_container.setVisibility(View.VISIBLE);
                retryApiButton();
            }
        });
    }

    /**
     * Only sets the text and leaves the toolbar's visibility as the layout defines it.
     */
    private void setToolbarTitle(String str_title) {
        title.setText(str_title);
    }

    /**
     * The back arrow is the only view registered with this listener.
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
        setContentView(R.layout.activity_premimum);
        // onCreate does not return after showing the alert, so the views and fragment below are
        // still set up while the dialog blocks the screen.
        if (Helper.check_proxy(this)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Closing the alert ends the activity. No other button is offered and
                            // the dialog cannot be cancelled.
                            finish();
                        }
                    });
            AlertDialog alert11 = alert.create();
            alert11.setTitle(getString(R.string.app_name));
            alert11.show();
        }
        initViews();
        getData();
        getFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Callers must use these exact keys, including " Reviews" with its leading space and
     * "course_categry". id is read straight from the Intent rather than through getExtras.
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
            plan = (Plan) getIntent().getExtras().getSerializable("plans");
            myNewsLetter = (MyNewsLetter) getIntent().getExtras().getSerializable("My NewsLetters");
            // Unchecked cast: the extra must have been stored as an ArrayList of OutPutDisplay.
            outPutDisplayArrayList = (ArrayList<OutPutDisplay>) getIntent().getExtras().getSerializable("My Calculator");
            link = getIntent().getExtras().getString("show_pdf");
            strTitle = getIntent().getExtras().getString("title");
            videoAndGalleryCategory = (VideoAndGalleryCategory) getIntent().getExtras().getSerializable("gallery_list");
            galleryList = (GalleryList) getIntent().getExtras().getSerializable("image");
            id = getIntent().getStringExtra("id");
        }
    }

    /**
     * Reuses the shared fragment classes with mode strings that tell them which flow they serve.
     * For example, "Important Level Calculator Payment" builds TnCFragment with that string, the
     * GST fields and plan, and "confirmation" builds ConfirmationFragment in "newsletter" mode
     * with plan.
     */
    public void getFragment() {
        Fragment fragment;
        switch (frag_type) {
            case "newsletter_payment":
                setToolbarTitle(getString(R.string.tnc));
                fragment = TnCFragment.newInstance("newsletter_payment",gst_code,gst_company_name,gst_company_address,plan);
                addFragment(fragment);
                break;
            case "confirmation":
                setToolbarTitle(getString(R.string.confirmation));
                fragment = ConfirmationFragment.newInstance("newsletter", plan);
                addFragment(fragment);
                break;
            case "Important Level Calculator Confirmation":
                setToolbarTitle(getString(R.string.confirmation));
                fragment = ConfirmationFragment.newInstance("Important Level Calculator Confirmation", plan);
                addFragment(fragment);
                break;
            case "Important Level Calculator Payment":
                setToolbarTitle(getString(R.string.tnc));
                fragment = TnCFragment.newInstance("Important Level Calculator Payment", gst_code, gst_company_name, gst_company_address, plan);
                addFragment(fragment);
                break;
            // Here "singel_course" opens SingleNewsLetterFragment, unlike the course screen, which
            // opens SingleCourseFragment.
            case "singel_course":
                setToolbarTitle(!TextUtils.isEmpty(course.getTitle()) ? course.getTitle() : "");
                fragment = SingleNewsLetterFragment.newInstance("singel_course", course);
                addFragment(fragment);
                break;

            case "play_success_story":
                setToolbarTitle(getString(R.string.successstories));
                fragment = PlayVideoSuccessStoriesFragment.newInstance("success_data", successData);
                addFragment(fragment);
                break;

            case "faq":
                setToolbarTitle(getString(R.string.faq_title));
                fragment = FaqFragment.newInstance(id);
                addFragment(fragment);
                break;

            case "seeall_course_list":
                setToolbarTitle(courseCategory.getName());
                fragment = NewsLettersCommonFragment.newInstance(frag_type, courseCategory);
                addFragment(fragment);
                break;

            // Reuses the event video player with "newsletter" as its mode and singleCourseData
            // from the "All Contents" extra.
            case "play":
                setToolbarTitle(singleCourseData.getTitle());
                fragment = PlayVideoEventDetailFragment.newInstance("newsletter", singleCourseData);
                addFragment(fragment);
                break;
            // Both gallery cases use the same title. "gallery_list" takes videoAndGalleryCategory,
            // and "image" takes galleryList from the "image" extra.
            case "gallery_list":
                setToolbarTitle(getString(R.string.gallery));
                fragment = GalleryCategoryFragment.newInstance(videoAndGalleryCategory, "gallery_list");
                addFragment(fragment);
                break;

            case "image":
                setToolbarTitle(getString(R.string.gallery));
                fragment = ImageViewFragment.newInstance(galleryList);
                addFragment(fragment);
                break;
            case "My Calculator":
                setToolbarTitle("My Calculator");
                fragment = MyCalculatorFragment.newInstance( frag_type,outPutDisplayArrayList);
                addFragment(fragment);
                break;
            // Shows a bought newsletter through the premium-videos fragment in "My NewsLetters
            // Detail" mode, titled with the newsletter's own title.
            case "My NewsLetters":
                setToolbarTitle(myNewsLetter.getTitle());
                fragment = MyPremimumVideosFragment.newInstance("My NewsLetters Detail",myNewsLetter);
                addFragment(fragment);
                break;

            case "All Contents":
                setToolbarTitle("All Contents");
                fragment = PremimumVideosAllContentsFragment.newInstance(singleCourseData);
                addFragment(fragment);
                break;

            case "show_pdf":
                setToolbarTitle(strTitle);
                // Passes "online" as the PDF viewer's mode.
                fragment = PdfWebViewFragment.newInstance("online", link);
                addFragment(fragment);
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);
        // Only results carrying Helper.requestCode are forwarded to the hosted fragment.
        if (requestCode == Helper.requestCode) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Shows the tap-to-retry message and hides the fragment area until the text is tapped.
     */
    public void replaceErrorLayout() {
        error_tv.setText(getString(R.string.loadfailedtaptoretry));
        error_tv.setVisibility(View.VISIBLE);
        premimum_container.setVisibility(View.GONE);
    }

    /**
     * Public hook for fragments to run the activity's back handling.
     */
    public void customBackPressed() {
        onBackPressed();
    }

    /**
     * Only SingleNewsLetterFragment, SingleCourseFragment and AllContentsFragment reload on retry.
     * Other hosted fragments get no call.
     */
    public void retryApiButton() {

        Fragment hitApiFrg = getSupportFragmentManager().findFragmentById(R.id.premimum_container);

        if (hitApiFrg instanceof SingleNewsLetterFragment) {
            ((SingleNewsLetterFragment) hitApiFrg).hitApi();
        }
        else if (hitApiFrg instanceof SingleCourseFragment) {
            ((SingleCourseFragment) hitApiFrg).hitApi();
        } else if (hitApiFrg instanceof AllContentsFragment) {
            ((AllContentsFragment) hitApiFrg).hitApi();
        }
    }

    /**
     * A success result reaches the fragment only when a TnCFragment is hosted. Otherwise it is
     * dropped.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);
        if (fragment instanceof TnCFragment) {
            ((TnCFragment) fragment).onPaymentSuccess(s);
        }
    }

    /**
     * The error code and message go only to a hosted TnCFragment, matching onPaymentSuccess.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.premimum_container);
        if (fragment instanceof TnCFragment) {
            ((TnCFragment) fragment).onPaymentError(i, s);
        }
    }
}
