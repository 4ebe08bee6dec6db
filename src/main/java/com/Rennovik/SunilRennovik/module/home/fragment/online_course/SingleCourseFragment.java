/*
 * Shows the detail page for one course. It loads the course from a JSON API through MyNetworkCall,
 * fills the banner, price, title, description and a short curriculum preview, then asks for
 * success stories. Each request is identified by its endpoint URL, used as TAG: getAPIB builds the
 * parameters for a TAG, and SuccessCallBack and ErrorCallBack branch on the same string. The buy
 * button runs a prerequisite check that leads into CourseActivity. The send-PDF button fetches a
 * list of course file URLs and downloads each one to external storage on an AsyncTask, holding the
 * list back until write permission is granted.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.online_course;

import util.ApiRequestBuilder;

import android.icu.text.SimpleDateFormat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.icu.text.DateFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.NonScrollRecyclerView;
import com.Rennovik.SunilRennovik.Model.Response.DownloadPdfResponse;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Downloader;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PlayYoutubeVideoActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.SuccessStoriesAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllContentsAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fragment acts as its own network callback, through getAPIB, SuccessCallBack and
 * ErrorCallBack, and as the click listener for every view wired in initViews.
 */
public class SingleCourseFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {

    Activity activity;
    /**
     * Request code that onRequestPermissionsResult matches before it downloads the pending files.
     */
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 20;
    TextView coursenameTV, learnerTV, descriptionTV, coursePriceTV, courseRatingTV, topBuyBtn, viewAll_tv, courseCategoryTitle, seeAll,
            tv_course_Des, price_TV, tv_retry, tv_send_pdf;
    ImageView bannerimageIV, iv_play;
    RatingBar courseratingBR;
    Course course;
    NonScrollRecyclerView content_recycler;
    /**
     * "singel_course" takes the course id from course, and any other value takes it from
     * singleCourseData. "myCourse_singleCourse" also makes a failed load show an inline retry
     * instead of Helper.showErrorLayout.
     */
    String type;
    private ArrayList<SuccessData> successArr = new ArrayList<>();
    String frag_type = "";
    /**
     * Starts as the argument passed to the second factory and is replaced by the parsed server
     * data after a successful course-info load. The buttons and setAllDatatoView read this server
     * version.
     */
    SingleCourseData singleCourseData;
    AllContentsAdapter allContentsAdapter;
    SuccessStoriesAdapter successStoriesAdapter;
    /**
     * Filled from the course-info response and copied to Helper.in_app_courseApi_id and the
     * "in_app_purchase" preference in the same step.
     */
    private String in_app_purches_course_id = "";

    /**
     * Stores the Course under "Courses" for callers using type "singel_course", whose requests
     * then take the course id from this object.
     */
    public static SingleCourseFragment newInstance(String type, Course course) {
        SingleCourseFragment fragment = new SingleCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("Courses", course);
        fragment.setArguments(bundle);
        return fragment;
    }

    SignUpResponse signUpResponse;
    MyNetworkCall myNetworkCall;
    LinearLayout courseLL;
    NestedScrollView nested_scroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null result means no user is logged in: requests send an empty user_id and the buy
        // button opens the login dialog instead.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        activity = getActivity();

        if (getArguments() != null) {
            type = getArguments().getString("type");
            frag_type = getArguments().getString("frag_type");
            // Each factory writes only one of "Courses" and "singel_course", so the other field
            // stays null after this read.
            course = (Course) getArguments().getSerializable("Courses");
            singleCourseData = (SingleCourseData) getArguments().getSerializable("singel_course");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_course_profile, container, false);
    }

    DownloadPdfResponse downloadPdfResponse;
    List<DownloadPdfResponse> downloadPdfResponseArrayList = new ArrayList<>();

    /**
     * Builds a file name from the passed timestamp and a random suffix. With lon 1000 and n 42 the
     * file is "SM_1000_42.pdf". The suffix keeps files apart when several share one timestamp,
     * which happens in the mail-files loop, where every file in the same second gets the same
     * value.
     */
    public void downloadPDF(String pdfUrl, long lon) {
        int n = 9999;
        // nextInt(9999) returns 0 to 9998, so two names with the same lon collide with a chance of
        // about 1 in 9999.
        n = new Random().nextInt(n);
        new DownloadFile().execute(pdfUrl, "SM_" + lon + "_" + n + ".pdf");
    }


    @Override
    public void SuccessCallBack(JSONObject response, String TAG) throws JSONException {
        Gson gson = new Gson();
        switch (TAG) {
            case "https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story":
                // The progress dialog shown by hitApi stays open through the course-info response
                // and is closed here, because that response chains straight into this request.
                cancelProgressDialog();
                if (response.optBoolean("status")) {
                    // Clearing first keeps repeated loads from onResume or retry from duplicating
                    // stories in the list the adapter shares.
                    successArr.clear();
                    JSONArray dataArray = response.optJSONArray("data");
                    // A missing or empty data array hides the whole success section, the same as a
                    // false status.
                    if (dataArray != null && dataArray.length() > 0) {
                        success_ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.optJSONObject(i);
                            successData = new Gson().fromJson(dataObject.toString(), SuccessData.class);
                            successArr.add(successData);
                        }
                        successStoriesAdapter.notifyDataSetChanged();
                    } else {
                        success_ll.setVisibility(View.GONE);
                    }

                } else {
                    success_ll.setVisibility(View.GONE);
                }
                break;
            case "https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw":
                // Compared as a string, so a JSON boolean true and the string "true" both pass,
                // since optString turns the boolean into "true".
                if (response.optString("status").equals("true")) {
                    nested_scroll.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    // From here on singleCourseData holds the server copy, which the buttons and
                    // setAllDatatoView read.
                    singleCourseData = gson.fromJson(response.optJSONObject("data").toString(), SingleCourseData.class);
                    in_app_purches_course_id = singleCourseData.getIn_app_purches_course_id();
                    Helper.in_app_courseApi_id = in_app_purches_course_id;
                    PreferencesHelper.getInstance().setValue("in_app_purchase", in_app_purches_course_id);
                    Log.e("TAG", "SuccessCallBack: In App " + in_app_purches_course_id);
                    JSONObject curriculam = response.optJSONObject("data").optJSONObject("curriculam");
                    // optJSONArray returns null when the key is absent or not an array. Only that
                    // case hides the contents card, because a JSONArray is never equal to a
                    // String.
                    if (curriculam.optJSONArray("file_meta") == null || curriculam.optJSONArray("file_meta").equals("")) {
                        content_viewall_cv.setVisibility(View.GONE);
                    } else {
                        // Cleared before refilling so the preview does not grow on each reload.
                        fileMetaArrayList.clear();
                        content_viewall_cv.setVisibility(View.VISIBLE);
                        Curriculam.File_meta file_meta = new Curriculam.File_meta();
                        JSONArray videoinfoAray = curriculam.optJSONArray("file_meta");
                        // Only the first three entries are previewed here
                        int size = (videoinfoAray.length() > 2) ? 3 : videoinfoAray.length();
                        // A file_meta of 5 entries adds 3 items, one of 2 adds 2, and an empty
                        // array adds none while the card stays visible.
                        for (int i = 0; i < size; i++) {
                            JSONObject videoinfoObj = videoinfoAray.optJSONObject(i);
                            file_meta = new Gson().fromJson(videoinfoObj.toString(), Curriculam.File_meta.class);
                            // Each preview item carries the course's purchase flag and view type 2
                            // for AllContentsAdapter to read.
                            file_meta.setIsPurchased(singleCourseData.getIs_purchased());
                            file_meta.setViewType(2);
                            fileMetaArrayList.add(file_meta);
                        }

                        content_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        // A new adapter is built on each successful load, and it gets this
                        // fragment as well as the activity.
                        allContentsAdapter = new AllContentsAdapter(SingleCourseFragment.this, getActivity(), fileMetaArrayList);
                        content_recycler.setAdapter(allContentsAdapter);
                        ViewCompat.setNestedScrollingEnabled(content_recycler, false);

                    }

                    // The course fields are shown first, and only then is the success-story
                    // request sent. That request is the one that closes the progress dialog.
                    setAllDatatoView();
                    hitSucccessApi();
                } else {
                    // A false status is passed to ErrorCallBack with this TAG, so it reaches the
                    // default branch: the dialog closes and the error layout or retry text
                    // appears.
                    ErrorCallBack(response.optString("message"), TAG);
                }

                break;

            case "https://api.learnhub.example/index.php/json_api/courses/course/check_course_prequisite_condition":
                // Any success callback for the prerequisite check opens the confirmation screen;
                // the response body is not read.
                Intent intent = new Intent(activity, CourseActivity.class);
                intent.putExtra("frag_type", "confirmation");
                intent.putExtra("Courses", course);
                startActivity(intent);
                break;

            case "https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files":
                // data is read as an array whose elements are file URLs, each turned into a string
                // by String.valueOf before download.
                if (response.optBoolean("status")) {
                    JSONArray data = response.optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Formatting the current time to whole seconds and parsing it back drops
                        // the milliseconds. A time of 12:30:45.678 becomes 12:30:45.000, so
                        // getTime ends in 000.
                        Date date = new Date();
                        DateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Log.d("timestamp", "timestamp--: " + timeformat.format(date));
                        String time = timeformat.format(date);
                        Date milliseconds = null;

                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            milliseconds = f.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Log.d("timestamp", "timestamp--: " + milliseconds.getTime());

                        // When write permission is missing, the files are kept and downloaded after
                        // a grant. The request is raised once, and only when no rationale needs to
                        // be shown.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The request is only raised on the first iteration, and pendingFiles
                            // holds the whole array, so later iterations download nothing until a
                            // grant. If a rationale should be shown, nothing is queued and no file
                            // is downloaded.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && i == 0) {
                                pendingFiles = data;
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                            }
                        } else {
                            downloadPDF(String.valueOf(data.get(i)), milliseconds.getTime());
                        }

                        Log.d("pdflist", "downloadFileClass--: " + data.get(i));
                    }
                } else {
                    // A false status shows the server's message in a dialog, and nothing is
                    // downloaded.
                    Helper.showNeturalDialog(getActivity(), response.optString("message"), getString(R.string.app_name));
                }
                break;
        }
    }

    /**
     * Must run before any request or view update. It creates myNetworkCall, which hitApi, the
     * buttons and the callbacks all use, and it finds every view those methods touch.
     */
    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(SingleCourseFragment.this, getActivity());
        viewAll_tv = view.findViewById(R.id.viewAll_tv);
        price_TV = view.findViewById(R.id.price_TV);
        tv_retry = view.findViewById(R.id.tv_retry);
        tv_send_pdf = view.findViewById(R.id.tv_send_pdf);
        learnerTV = view.findViewById(R.id.learnerTV);
        coursenameTV = view.findViewById(R.id.nameTV);
        descriptionTV = view.findViewById(R.id.descriptionTV);
        tv_course_Des = view.findViewById(R.id.tv_course_Des);
        coursePriceTV = view.findViewById(R.id.priceTV);
        courseRatingTV = view.findViewById(R.id.ratingTV);
        bannerimageIV = view.findViewById(R.id.bannerimageIV);
        iv_play = view.findViewById(R.id.iv_play);
        topBuyBtn = view.findViewById(R.id.topBuyBtn);
        courseratingBR = view.findViewById(R.id.ratingRB);
        courseCategoryTitle = view.findViewById(R.id.tv1);
        seeAll = view.findViewById(R.id.courseCatseeAllBtn);
        courseLL = view.findViewById(R.id.coursesoptionLL);
        nested_scroll = view.findViewById(R.id.nested_scroll);
        success_ll = view.findViewById(R.id.success_ll);
        faq_cv = view.findViewById(R.id.faq_cv);
        content_viewall_cv = view.findViewById(R.id.content_viewall_cv);
        content_recycler = view.findViewById(R.id.content_recycler);
        recycler_success = view.findViewById(R.id.recycler_success);
        // These six views share the onClick switch below, which branches on view id.
        bannerimageIV.setOnClickListener(this);
        faq_cv.setOnClickListener(this);
        topBuyBtn.setOnClickListener(this);
        viewAll_tv.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        tv_send_pdf.setOnClickListener(this);
    }


    SuccessData successData;
    RecyclerView recycler_success;
    LinearLayout success_ll;
    CardView faq_cv, content_viewall_cv;
    ArrayList<Curriculam.File_meta> fileMetaArrayList = new ArrayList<>();

    @Override
    public Call<String> getAPIB(String TAG, ApiInterface apiInterface) {
        HashMap<String, String> getAPIParamB = ApiRequestBuilder.createParams(TAG);
        Call<String> getrequest;
        String id = "";
        switch (TAG) {
            case "https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw":
                getAPIParamB.put("view_from", "app");
                if (signUpResponse != null) {
                    getAPIParamB.put("user_id", signUpResponse.getId());
                } else {
                    getAPIParamB.put("user_id", "");
                }
                // A case-insensitive match on "singel_course" takes the id from the Course
                // argument. Every other type takes it from singleCourseData.
                if (type.equalsIgnoreCase("singel_course")) {
                    id = course.getId();
                    getAPIParamB.put("course_id", id);
                } else {
                    id = singleCourseData.getId();
                    getAPIParamB.put("course_id", id);
                }
                break;
            case "https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story":
                // Success stories are requested with an empty user_id whether or not a user is
                // logged in.
                getAPIParamB.put("user_id", "");
                break;

            case "https://api.learnhub.example/index.php/json_api/courses/course/check_course_prequisite_condition":
                if (signUpResponse != null) {
                    getAPIParamB.put("user_id", signUpResponse.getId());
                } else {
                    getAPIParamB.put("user_id", "");
                }
                if (type.equalsIgnoreCase("singel_course")) {
                    id = course.getId();
                    getAPIParamB.put("course_id", id);
                } else {
                    id = singleCourseData.getId();
                    getAPIParamB.put("course_id", id);
                }
                break;
            case "https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files":
                // Both ids come from the logged-in user and the server-loaded course, which is the
                // data that made tv_send_pdf visible.
                getAPIParamB.put("user_id", signUpResponse.getId());
                id = singleCourseData.getId();
                getAPIParamB.put("course_id", id);
                break;

            // Any other TAG sends only the base parameters from createParams.
            default:
                break;
        }
        getrequest = ApiRequestBuilder.buildCall(getAPIParamB, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey),
                apiInterface, TAG);
        return getrequest;
    }


    /**
     * The adapter is bound once to successArr. SuccessCallBack then fills that same list and
     * notifies, so the list must be mutated in place and never reassigned.
     */
    public void setSucccessAdapter() {
        recycler_success.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        successStoriesAdapter = new SuccessStoriesAdapter(getActivity(), successArr, getString(R.string.successs));
        recycler_success.setAdapter(successStoriesAdapter);
        ViewCompat.setNestedScrollingEnabled(recycler_success, false);
    }


    /**
     * Stores the SingleCourseData under "singel_course". Types other than "singel_course" then
     * take the course id from this object until the server copy replaces it.
     */
    public static SingleCourseFragment newInstance(String type, SingleCourseData singleCourseData) {
        SingleCourseFragment fragment = new SingleCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("singel_course", singleCourseData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * is_purchased "0" shows Buy Now and hides the send-PDF button, and "1" shows Purchased and
     * the send-PDF button. Any other value leaves both at their layout defaults.
     */
    private void setAllDatatoView() {
        if (singleCourseData.getIs_purchased().equalsIgnoreCase("0")) {
            tv_send_pdf.setVisibility(View.GONE);
            topBuyBtn.setVisibility(View.VISIBLE);
            topBuyBtn.setText(getString(R.string.buynow));
        } else if (singleCourseData.getIs_purchased().equalsIgnoreCase("1")) {
            topBuyBtn.setVisibility(View.VISIBLE);
            topBuyBtn.setText(getString(R.string.purchased));
            tv_send_pdf.setVisibility(View.VISIBLE);
        }
        // An mrp of "0" shows "Free". Otherwise an mrp of "499" shows the rs string followed by "
        // 499 /-".
        if (singleCourseData.getMrp().equalsIgnoreCase("0")) {
            price_TV.setText("Free");
        } else {
            price_TV.setText(getString(R.string.rs) + " " + singleCourseData.getMrp() + " /-");
        }

        // Banner priority runs video thumbnail first, then cover image with FIT_XY, then the small
        // placeholder with CENTER. The play icon shows only when the thumbnail actually loads.
        if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {

            // Show the video thumbnail; fall back to the cover image if it cannot be loaded
            Builders.Any.B thumbnailRequest = Ion.with(getActivity()).load(Helper.createThumbnailFromUrl(singleCourseData.getCover_video()));
            thumbnailRequest.asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null && result != null) {
                                // The play icon marks the banner as playable, which matches
                                // onClick: a banner tap plays the video only when cover_video is
                                // non-empty.
                                iv_play.setVisibility(View.VISIBLE);
                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bannerimageIV.setImageBitmap(result);
                            } else {
                                iv_play.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(singleCourseData.getCover_image())) {
                                    Builders.Any.B coverRequest = Ion.with(getActivity()).load(singleCourseData.getCover_image());
                                    coverRequest.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                                        @Override
                                        public void onCompleted(Exception e, Bitmap result) {
                                            if (e == null && result != null) {
                                                bannerimageIV.setScaleType(ImageView.ScaleType.FIT_XY);
                                                bannerimageIV.setImageBitmap(result);
                                            } else {
                                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                                                bannerimageIV.setImageResource(R.drawable.placeholder_small);
                                            }
                                        }
                                    });
                                } else {
                                    bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                                    bannerimageIV.setImageResource(R.drawable.placeholder_small);
                                }
                            }
                        }
                    });
        } else {
            // Without a cover video the play icon is hidden and the banner is the cover image, or
            // the placeholder when that is empty.
            iv_play.setVisibility(View.GONE);
            if (TextUtils.isEmpty(singleCourseData.getCover_image())) {
                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                bannerimageIV.setImageResource(R.drawable.placeholder_small);
            } else {
                Builders.Any.B coverRequest = Ion.with(getActivity()).load(singleCourseData.getCover_image());
                coverRequest.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null && result != null) {
                            bannerimageIV.setScaleType(ImageView.ScaleType.FIT_XY);
                            bannerimageIV.setImageBitmap(result);
                        } else {
                            bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                            bannerimageIV.setImageResource(R.drawable.placeholder_small);
                        }
                    }
                });
            }
        }

        // The title is trimmed before Helper.CapitalizeText, so leading spaces do not affect the
        // capitalization.
        coursenameTV.setText(Helper.CapitalizeText(singleCourseData.getTitle().trim()));
        if (singleCourseData.getLearner() != null) {
            // A learner value of "120" shows "120 Viewers". When the value is null the text keeps
            // its layout default.
            learnerTV.setText(singleCourseData.getLearner() + " " + "Viewers");
        }

        if (!TextUtils.isEmpty(singleCourseData.getDescription()) && singleCourseData.getDescription() != null) {
            tv_course_Des.setVisibility(View.VISIBLE);
            descriptionTV.setVisibility(View.VISIBLE);

            // String.valueOf drops the HTML spans, so the length limit counts plain text
            // characters. API N and above pass FROM_HTML_MODE_LEGACY to Html.fromHtml; older versions
            // use the one-argument form.
            des = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(singleCourseData.getDescription(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(singleCourseData.getDescription()));
            // With the limit of 45, a 60-character plain description becomes its first 45
            // characters plus "...". Joining it to a String turns the fromHtml result into plain
            // text. Helper.makeLinks is then given the words "Read More" and readmoreclick.
            if (des.length() > Course_Description_Length) {
                des = des.substring(0, Course_Description_Length) + "...";
                descriptionTV.setText(des + Html.fromHtml(
                        "<font color='#33A2D9'> <u>Read More</u></font>"));

                // Read More opens CourseActivity on the description screen with the full course
                // data, instead of expanding the text in place.
                readmoreclick = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), CourseActivity.class);
                        intent.putExtra("frag_type", "description");
                        intent.putExtra("All Contents", singleCourseData);
                        getActivity().startActivity(intent);
                    }
                };

                // Rebuilds the truncated text from des with a fresh Read More link attached to
                // readmoreclick.
                readlessclick = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        descriptionTV.setText(String.format("%s %s", des,
                                Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>")));
                        Helper.makeLinks(descriptionTV, "Read More", readmoreclick);
                    }
                };

                Helper.makeLinks(descriptionTV, "Read More", readmoreclick);

            } else {
                // Descriptions of 45 characters or fewer are shown whole, with no link.
                descriptionTV.setText(des);
            }
        } else {
            tv_course_Des.setVisibility(View.GONE);
            descriptionTV.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the truncated plain text that readlessclick redraws, so it must keep its value after
     * setAllDatatoView returns.
     */
    String des = "";
    /**
     * Counted in plain-text characters after the HTML is removed, not in raw HTML length.
     */
    int Course_Description_Length = 45;
    ClickableSpan readlessclick;
    ClickableSpan readmoreclick;

    /**
     * Only sent after a successful course-info load. Its success or default-error callback closes
     * the progress dialog that hitApi opened.
     */
    public void hitSucccessApi() {
        myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story", false);
    }

    @Override
    public void ErrorCallBack(String jsonResponseObject, String exceptionMessage) {
        switch (exceptionMessage) {
            case "https://api.learnhub.example/index.php/json_api/courses/course/check_course_prequisite_condition":
                Helper.showNeturalDialog(activity, jsonResponseObject, getString(R.string.app_name));
                break;
            default:
                cancelProgressDialog();
                if (!type.equalsIgnoreCase("myCourse_singleCourse")) {
                    Helper.showErrorLayout(getActivity());
                } else {
                    nested_scroll.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_retry.setText(getString(R.string.loadfailedtaptoretry));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog left open by a request still in flight, so it does not outlive the
        // view.
        cancelProgressDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.viewAll_tv:
                intent = new Intent(activity, CourseActivity.class);
                intent.putExtra("frag_type", "All Contents");
                intent.putExtra("All Contents", singleCourseData);
                startActivity(intent);

                break;

            case R.id.topBuyBtn:
                // No logged-in user opens the login dialog. Otherwise "0" sends the prerequisite
                // check, whose success opens confirmation, and "1" only says the course is already
                // bought.
                if (signUpResponse != null) {
                    if (singleCourseData.getIs_purchased().equalsIgnoreCase("0")) {
                        myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/courses/course/check_course_prequisite_condition", true);
                    } else if (singleCourseData.getIs_purchased().equalsIgnoreCase("1")) {
                        Helper.showNeturalDialog(getActivity(), getString(R.string.you_have_already_purchased_thuis_course),
                                getString(R.string.app_name));
                    }
                } else {
                    Helper.ShowLoginDialog(getActivity());
                }
                break;

            case R.id.faq_cv:
                // For types other than "singel_course" a Course is built holding only the id,
                // since the FAQ screen is given just a Course.
                if (type.equalsIgnoreCase("singel_course")) {
                    intent = new Intent(activity, CourseActivity.class);
                    intent.putExtra("frag_type", "faq");
                    intent.putExtra("Courses", course);
                } else {
                    if (!TextUtils.isEmpty(singleCourseData.getId())) {
                        Course getCourseObj = new Course();
                        getCourseObj.setId(singleCourseData.getId());
                        intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("frag_type", "faq");
                        intent.putExtra("Courses", getCourseObj);
                    }
                }
                startActivity(intent);

                break;

            case R.id.bannerimageIV:
                // Tapping the banner plays the course video only when one exists. Otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {
                    Intent intent1 = new Intent(getActivity(), PlayYoutubeVideoActivity.class);
                    intent1.putExtra("type", "play_course_video");
                    intent1.putExtra("singel_course", singleCourseData);
                    getActivity().startActivity(intent1);
                }
                break;

            case R.id.tv_retry:
                // Runs the same guarded reload as onResume, which reloads only when a list is
                // still empty.
                hitApi();
                break;
            case R.id.tv_send_pdf:
                myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files", true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hitApi();
        if (allContentsAdapter != null) {
            allContentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides both the content and the retry text before deciding. A course with no file_meta or no
     * success stories keeps an empty list, so it reloads on every resume.
     */
    public void hitApi() {
        nested_scroll.setVisibility(View.GONE);
        tv_retry.setVisibility(View.GONE);
        // Reload only when contents or success stories are still missing
        if (fileMetaArrayList.size() == 0 || successArr.size() == 0) {
            // The dialog opened here is closed by the success-story callback or by ErrorCallBack's
            // default branch.
            showProgressDialog(getActivity());
            myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw", false);
        } else {
            nested_scroll.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(singleCourseData.getTitle(), false);
        }
        // When Helper.check_proxy reports true, a dialog that cannot be cancelled appears, and its
        // only button finishes the host activity.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setMessage("Your Device is using vpn or proxy that's why you can't access this application.");
            builder1.setCancelable(false);
            builder1.setPositiveButton(
                    "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.setTitle(getString(R.string.app_name));
            alert11.show();
        }
        initViews(view);
        setSucccessAdapter();
    }


    /**
     * Holds the file array from the mail-files response while the write permission request is
     * open.
     */
    private JSONArray pendingFiles;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE && pendingFiles != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (int i = 0; i < pendingFiles.length(); i++) {
                downloadPDF(pendingFiles.optString(i), System.currentTimeMillis());
            }
        }
        pendingFiles = null;
    }

    /**
     * Takes the file URL at index 0 and the file name at index 1, and writes the file into a
     * LearnHub-Docs folder at the external storage root.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute on the main thread. AsyncTask runs
         * the second after the first finishes.
         */
        private boolean downloaded;

        @Override
        public Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "LearnHub-Docs");
            // mkdir returns false when the folder already exists. The result is ignored, so an
            // existing folder is reused.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                // A failure here is only logged, and the download is still attempted into the same
                // path.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Downloader.downloadFile(fileUrl, pdfFile);
            // Success means the file exists and holds at least one byte. An empty file left by a
            // failed transfer counts as a failure.
            downloaded = pdfFile.exists() && pdfFile.length() > 0;
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A file left empty by doInBackground counts as a failed download.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!downloaded) {
                Toast.makeText(getActivity(), "Download PDF failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getActivity(), "Download PDf successfully", Toast.LENGTH_SHORT).show();
            Log.d("Download complete", "----------");

        }
    }

    /**
     * Opens one fixed file name inside LearnHub-Docs through a file Uri and ACTION_VIEW with the
     * PDF MIME type.
     */
    public void viewPDF() {
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/LearnHub-Docs/five-point-someone-chetan-bhagat_ebook.pdf"));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // FLAG_ACTIVITY_CLEAR_TOP replaces any flags set on this intent before it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
