/*
 * Shows one premium video course: its banner, price, purchase state, description, a short list of
 * contents and success stories, plus buttons to buy, view everything, open the FAQ and have course
 * PDFs sent. onResume calls hitApi, which requests the course info. The course-info response fills
 * singleCourseData and fileMetaArrayList and binds the views in setAllDatatoView. It then asks for
 * success stories, and only that response closes the progress dialog. getAPIB builds the
 * parameters for each of the three URLs. If the mail-files response returns file URLs, they are
 * downloaded as PDFs by DownloadFile on a background task, once write-storage permission is held.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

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

import androidx.core.app.ActivityCompat;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.NonScrollRecyclerView;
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
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.SuccessStoriesAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllContentsAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

import com.koushikdutta.ion.Ion;

import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ApiRequestBuilder;

import retrofit2.Call;

import androidx.core.view.ViewCompat;

/**
 * Fragment that talks to the server through MyNetworkCall, which calls back into getAPIB for the
 * request and into SuccessCallBack or ErrorCallBack for the result. It also handles every click
 * for its views in one onClick.
 */
public class SinglePremimumVideosFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {

    Activity activity;

    String frag_type = "";

    SingleCourseData singleCourseData;

    /**
     * Plain-text description, cut to Course_Description_Length characters plus "..." when longer.
     * It is a field so that readlessclick can rebuild the text later.
     */
    String des = "";

    ImageView bannerimageIV, iv_play;

    TextView coursenameTV, learnerTV, coursePriceTV, courseRatingTV, descriptionTV, price_TV, topBuyBtn, tv_retry;
    TextView courseCategoryTitle, seeAll, viewAll_tv, tv_send_pdf, tv_des_header;

    RatingBar courseratingBR;

    String type = "";
    LinearLayout courseLL;

    NestedScrollView nested_scroll;

    SuccessStoriesAdapter successStoriesAdapter;

    SignUpResponse signUpResponse;
    /**
     * Character limit before the description is cut. For example, a 250-character description
     * becomes 180 characters followed by "..." and the "Read More" link.
     */
    int Course_Description_Length = 180;

    RecyclerView recycler_success;

    /**
     * Shared by reference with successStoriesAdapter. SuccessCallBack clears and refills this same
     * list and then notifies the adapter, so the list must not be replaced by a new instance.
     */
    private ArrayList<SuccessData> successArr = new ArrayList<>();

    LinearLayout success_ll;

    SuccessData successData;

    MyNetworkCall myNetworkCall;

    Course course;

    CardView faq_cv, content_viewall_cv;

    NonScrollRecyclerView content_recycler;

    AllContentsAdapter allContentsAdapter;

    /**
     * Shared by reference with allContentsAdapter. It holds at most three curriculum items taken
     * from the course-info response.
     */
    ArrayList<Curriculam.File_meta> fileMetaArrayList = new ArrayList<>();
    ClickableSpan readlessclick, readmoreclick;

    /**
     * Factory used when the caller has a Course. It is stored under "Courses" and read back as
     * course in onCreate. When type is "singel_course", getAPIB and the FAQ click take the course
     * id from this object.
     */
    public static SinglePremimumVideosFragment newInstance(String type, Course Courses) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putSerializable("Courses", Courses);
        SinglePremimumVideosFragment myLearningVideoFragment = new SinglePremimumVideosFragment();
        myLearningVideoFragment.setArguments(b);
        return myLearningVideoFragment;
    }

    /**
     * Factory used when the caller already has course data. It is stored under "singel_course" and
     * read back as singleCourseData. That object supplies the course id for the other type values
     * and the toolbar title in onViewCreated.
     */
    public static SinglePremimumVideosFragment newInstance(String type, SingleCourseData singleCourseData) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putSerializable("singel_course", singleCourseData);
        SinglePremimumVideosFragment myLearningVideoFragment = new SinglePremimumVideosFragment();
        myLearningVideoFragment.setArguments(b);
        return myLearningVideoFragment;
    }


    /**
     * Binds the freshly parsed singleCourseData to the screen. SuccessCallBack calls it only after
     * it has replaced singleCourseData and refilled fileMetaArrayList. A new AllContentsAdapter is
     * attached on each call, wrapping the same fileMetaArrayList.
     */
    private void setAllDatatoView() {


        content_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        allContentsAdapter = new AllContentsAdapter(this, getActivity(), fileMetaArrayList);
        content_recycler.setAdapter(allContentsAdapter);
        // Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(content_recycler, false);

        //set course is purchase or not
        if (singleCourseData.getIs_purchased().equalsIgnoreCase("0")) {
            tv_send_pdf.setVisibility(View.GONE);
            content_viewall_cv.setVisibility(View.GONE);
            content_recycler.setVisibility(View.GONE);
            if (singleCourseData.getMrp().equalsIgnoreCase("0")) {
                topBuyBtn.setVisibility(View.GONE);
            } else {
                topBuyBtn.setVisibility(View.VISIBLE);
            }
            topBuyBtn.setText(getString(R.string.buynow));

        } else if (singleCourseData.getIs_purchased().equalsIgnoreCase("1")) {
            topBuyBtn.setVisibility(View.VISIBLE);
            topBuyBtn.setText(getString(R.string.purchased));
            tv_send_pdf.setVisibility(View.GONE);
            content_viewall_cv.setVisibility(View.VISIBLE);
            content_recycler.setVisibility(View.VISIBLE);
        }
        // Price line built as the currency string, a space, the MRP and " /-". An MRP of "499"
        // shows the currency string followed by "499 /-".
        price_TV.setText(getString(R.string.rs) + " " + singleCourseData.getMrp() + " /-");

        // A cover video takes priority over a cover image. The banner shows a thumbnail made from
        // the video URL by Helper.createThumbnailFromUrl, with the play icon, and a banner tap
        // starts playback in onClick.
        if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {
            iv_play.setVisibility(View.VISIBLE);
            Builders.Any.B videoThumbBuilder = Ion.with(getActivity()).load(Helper.createThumbnailFromUrl(singleCourseData.getCover_video()));
            videoThumbBuilder.asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {

                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // The Ion callback reports a load failure through e or a null bitmap.
                            // Either case falls back to the small placeholder, centred without
                            // scaling.
                            if (e == null && result != null) {
                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bannerimageIV.setImageBitmap(result);
                            } else {
                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                                bannerimageIV.setImageResource(R.drawable.placeholder_small);
                            }
                        }
                    });
        } else {
            iv_play.setVisibility(View.GONE);
            // Without a video, an empty cover-image URL goes straight to the placeholder with no
            // load. Otherwise the image is loaded and stretched with FIT_XY, unlike the video
            // thumbnail's CENTER_CROP.
            if (TextUtils.isEmpty(singleCourseData.getCover_image())) {
                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                bannerimageIV.setImageResource(R.drawable.placeholder_small);
            } else {
                Builders.Any.B coverImageBuilder = Ion.with(getActivity()).load(singleCourseData.getCover_image());
                coverImageBuilder.asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {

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
        coursenameTV.setText(Helper.CapitalizeText(singleCourseData.getTitle().trim()));
        // The viewer count is set only when present, so a null leaves whatever text the layout
        // already holds.
        if (singleCourseData.getLearner() != null) {
            learnerTV.setText(singleCourseData.getLearner() + " Viewers");
        }


        if (!TextUtils.isEmpty(singleCourseData.getDescription()) && singleCourseData.getDescription() != null) {
            tv_des_header.setVisibility(View.VISIBLE);
            descriptionTV.setVisibility(View.VISIBLE);
            // On API 24 and above the HTML is parsed with FROM_HTML_MODE_LEGACY, below that with
            // the single-argument form. String.valueOf then drops all markup and spans, so des is
            // plain text and can be measured and cut by character count.
            des = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(singleCourseData.getDescription(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(singleCourseData.getDescription()));
            if (des.length() > Course_Description_Length) {
                des = des.substring(0, Course_Description_Length) + "...";
                // The "Read More" HTML is concatenated into a String, so its colour and underline
                // are lost. Helper.makeLinks is then given the literal text "Read More" together
                // with readmoreclick.
                descriptionTV.setText(des + Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>"));

                // Tapping "Read More" opens PremimumActivity in its "description" mode and passes
                // the whole singleCourseData under the key "All Contents".
                readmoreclick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PremimumActivity.class);
                        intent.putExtra("frag_type", "description");
                        intent.putExtra("All Contents", singleCourseData);
                        getActivity().startActivity(intent);
                    }
                };

                // Re-applies the cut description and the "Read More" link, using the des and
                // readmoreclick fields set above.
                readlessclick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        descriptionTV.setText(String.format("%s %s", des, Html.fromHtml("<font color='#33A2D9'> <u>Read More</u></font>")));
                        Helper.makeLinks(descriptionTV, "Read More", readmoreclick);
                    }
                };

                Helper.makeLinks(descriptionTV, "Read More", readmoreclick);
            } else {
                // Descriptions of 180 characters or fewer are shown whole, without a link.
                descriptionTV.setText(des);
            }


        } else {
            // An empty or null description hides both the header and the text view.
            tv_des_header.setVisibility(View.GONE);
            descriptionTV.setVisibility(View.GONE);
        }
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story":

                params.put("user_id", "");
                break;
            case "https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw":
                params.put("view_from", "app");
                // A missing login sends an empty user id rather than failing, so a guest can still
                // load the course.
                params.put("user_id", signUpResponse != null ? signUpResponse.getId() : "");
                // The course id comes from the object that matches how the fragment was created.
                // The "singel_course" type reads course, and every other type reads
                // singleCourseData.
                if (type.equalsIgnoreCase("singel_course")) {
                    params.put("course_id", course.getId());
                } else {
                    params.put("course_id", singleCourseData.getId());
                }
                break;

            case "https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files":

                // Only reached from the send-PDF button. That button is visible only for purchased
                // courses and is hidden again by setAllDatatoView.
                params.put("user_id", signUpResponse.getId());
                params.put("course_id", singleCourseData.getId());
                break;
        }

        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);

    }


    /**
     * Attaches successStoriesAdapter to successArr once, from onViewCreated. This must happen
     * before any success-story response arrives, because SuccessCallBack only calls
     * notifyDataSetChanged on it.
     */
    public void setSucccessAdapter() {
        recycler_success.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        successStoriesAdapter = new SuccessStoriesAdapter(getActivity(), successArr, getString(R.string.successs));
        recycler_success.setAdapter(successStoriesAdapter);
        ViewCompat.setNestedScrollingEnabled(recycler_success, false);
    }

    /**
     * Binds every view field and creates myNetworkCall, with this fragment as its callback. It
     * must run before hitApi or setAllDatatoView, both of which use these fields. onViewCreated
     * runs it before onResume triggers the first request.
     */
    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        price_TV = view.findViewById(R.id.price_TV);
        tv_send_pdf = view.findViewById(R.id.tv_send_pdf);
        tv_retry = view.findViewById(R.id.tv_retry);
        learnerTV = view.findViewById(R.id.learnerTV);
        coursenameTV = view.findViewById(R.id.nameTV);
        descriptionTV = view.findViewById(R.id.descriptionTV);
        tv_des_header = view.findViewById(R.id.tv_des_header);
        coursePriceTV = view.findViewById(R.id.priceTV);
        courseRatingTV = view.findViewById(R.id.ratingTV);
        bannerimageIV = view.findViewById(R.id.bannerimageIV);
        iv_play = view.findViewById(R.id.iv_play);
        topBuyBtn = view.findViewById(R.id.topBuyBtn);
        viewAll_tv = view.findViewById(R.id.viewAll_tv);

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
        bannerimageIV.setOnClickListener(this);
        faq_cv.setOnClickListener(this);
        topBuyBtn.setOnClickListener(this);
        viewAll_tv.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        tv_send_pdf.setOnClickListener(this);

    }

    @Override
    public void ErrorCallBack(String result, String url) {

        cancelProgressDialog();

        if (!type.equalsIgnoreCase("myCourse_singleCourse")) {
            Helper.showErrorPremimumVideosLayout(getActivity());

        } else {
            nested_scroll.setVisibility(View.GONE);
            tv_retry.setVisibility(View.VISIBLE);
            tv_retry.setText(getString(R.string.loadfailedtaptoretry));
        }

        // The retry view is made visible in both branches, so tapping it calls hitApi again.
        tv_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void SuccessCallBack(JSONObject result, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story":
                // This is the last step of the chain that hitApi starts, so the progress dialog
                // opened there is closed here and not in the course-info branch.
                cancelProgressDialog();
                JSONObject jsobjc = result;
                // Any previous stories are cleared first, so repeated loads replace the list
                // instead of adding to it. The section appears only when the data array has at
                // least one entry.
                if (jsobjc.optBoolean("status")) {
                    successArr.clear();
                    JSONArray array = jsobjc.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        success_ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject sobjc = array.optJSONObject(i);
                            successData = new Gson().fromJson(sobjc.toString(), SuccessData.class);
                            successArr.add(successData);
                        }
                        successStoriesAdapter.notifyDataSetChanged();
                    } else {
                        success_ll.setVisibility(View.GONE);
                    }
                } else {
                    success_ll.setVisibility(View.GONE);
                    Log.d("success_story", "success_story--: " + result.optString("message"));
                }
                break;

            case "https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw":

                // Status is compared as the text "true". optString turns a boolean true into
                // "true", so both a JSON boolean and a string pass.
                if (result.optString("status").equals("true")) {
                    nested_scroll.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    JSONObject object = result.optJSONObject("data");
                    singleCourseData = gson.fromJson(object.toString(), SingleCourseData.class);
                    //set curriculam data
                    JSONObject curriculam = object.optJSONObject("curriculam");
                    // Only the first three curriculum items are kept. The count is 3 whenever the
                    // array holds more than 2 entries, otherwise its length: 5 items give 3, 2
                    // give 2, 0 give none. Each item is tagged with the course's purchase flag and
                    // view type 2 for AllContentsAdapter.
                    if (curriculam.optJSONArray("file_meta") != null && !curriculam.optJSONArray("file_meta").equals("")) {
                        fileMetaArrayList.clear();
                        content_viewall_cv.setVisibility(View.VISIBLE);
                        Curriculam.File_meta file_meta = new Curriculam.File_meta();
                        JSONArray file_meta_array = curriculam.optJSONArray("file_meta");

                        int fileMetacount = file_meta_array.length() > 2 ? 3 : file_meta_array.length();

                        for (int i = 0; i < fileMetacount; i++) {
                            file_meta = new Gson().fromJson(file_meta_array.optJSONObject(i).toString(), Curriculam.File_meta.class);
                            file_meta.setIsPurchased(singleCourseData.getIs_purchased());
                            file_meta.setViewType(2);
                            fileMetaArrayList.add(file_meta);
                        }
                    } else {
                        content_viewall_cv.setVisibility(View.GONE);

                    }


                    // Views are bound only after singleCourseData and the contents list are both
                    // updated. The success-story request follows, and its response closes the
                    // progress dialog.
                    setAllDatatoView();
                    //hit to get success videos
                    hitSucccessApi();
                } else {
                    ErrorCallBack(result.optString("message"), url);
                }
                break;

            case "https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files":

                JSONObject jobjc = result;
                // A "status" of true is expected to come with a "data" array of file URLs. A false
                // status shows the server's message in a dialog.
                if (jobjc.optBoolean("status")) {
                    JSONArray array = jobjc.optJSONArray("data");


                    for (int i = 0; i < array.length(); i++) {

                        // The current time is formatted to whole seconds and parsed back, so
                        // P_Date drops its milliseconds. A time of 12:00:05.789 becomes the same
                        // second with 000 ms. It becomes the timestamp part of the file name.
                        Date date = new Date();
                        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Log.d("timestamp", "timestamp--: " + dateformat.format(date));
                        String timestamp = dateformat.format(date);

                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date P_Date = null;
                        try {
                            P_Date = formatter.parse(timestamp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Log.d("timestamp", "timestamp--: " + P_Date.getTime());

                        // Without write permission, the request is made once, on the first entry,
                        // and the whole array is kept in pendingFiles for
                        // onRequestPermissionsResult to download. If the system says a rationale
                        // should be shown, nothing is requested or downloaded.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            } else if (i == 0) {
                                pendingFiles = array;
                                requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                            }
                        } else {
                            // With permission already granted, each URL is downloaded at once. All
                            // files from one response share the same second-level timestamp.
                            downloadPDF(String.valueOf(array.get(i)), P_Date.getTime());

                        }
                        Log.d("pdflist", "downloadFileClass--: " + array.get(i).toString());
                    }

                } else {
                    Helper.showNeturalDialog(getActivity(), jobjc.optString("message"), getString(R.string.app_name));
                }

        }

    }

    /**
     * Request code that onRequestPermissionsResult matches to know this fragment asked for
     * write-storage permission.
     */
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 20;

    /**
     * Holds the file URLs from the mail-files response between the permission request and its
     * result.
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
     * Background download of one file. Arguments are the URL first and the file name second.
     * doInBackground runs off the main thread, and onPostExecute reports the result with a toast
     * on the main thread.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {
        private boolean downloaded;

        private DownloadFile() {
        }

        @Override
        public Void doInBackground(String... strings) {
            // Saves into a "LearnHub-Docs" folder at the root of external storage. mkdir is called
            // each time and simply does nothing if the folder already exists.
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "LearnHub-Docs");
            folder.mkdir();


            File pdfFile = new File(folder, fileName);

            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Downloader.downloadFile(fileUrl, pdfFile);
            // Success means only that the file exists and is non-empty after
            // Downloader.downloadFile returns. An empty file left by createNewFile counts as a
            // failure.
            downloaded = pdfFile.exists() && pdfFile.length() > 0;
            return null;
        }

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

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Opens one fixed file in the shared docs folder with any PDF viewer. If no app can handle
     * "application/pdf", a toast is shown instead of crashing.
     */
    public void viewPDF() {
        String path = Environment.getExternalStorageDirectory()
                + "/LearnHub-Docs/five-point-someone-chetan-bhagat_ebook.pdf";

        Uri uri = Uri.fromFile(new File(path));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names the file "SM_<timestamp>_<n>.pdf", with n from 0 to 9998. The random suffix keeps
     * apart files that share the same timestamp, as they do within one mail-files response.
     */
    public void downloadPDF(String fileUrl, long P_Date) {

        new DownloadFile().execute(fileUrl, "SM" + "_" + P_Date + "_" + new Random().nextInt(9999) + ".pdf");
        Log.d("pdflist", "downloadpdfUrl--: " + fileUrl);
    }


    /**
     * Skips the network when both the contents list and the stories already hold data, as on a
     * resume after a full load, and just shows the content. Otherwise it hides the content and the
     * retry view, opens a progress dialog and requests the course info.
     */
    public void hitApi() {
        nested_scroll.setVisibility(View.GONE);
        tv_retry.setVisibility(View.GONE);
        if (fileMetaArrayList.size() != 0 && successArr.size() != 0) {
            nested_scroll.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);

        } else {
            showProgressDialog(getActivity());
            myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/courses/course/get_single_course_info_raw", false);
        }
    }

    /**
     * Second request in the load chain, called from the course-info success branch.
     */
    public void hitSucccessApi() {
        myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/video/Video_channel/success_story", false);
    }

    /*-
   Called when a view has been clicked.
   @param
   view The view that was clicked.
    */
    @Override
    public void onClick(View view) {

        // Cases that open their screen themselves, or do nothing, return early. Only the cases
        // that set intent fall through to the startActivity at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.topBuyBtn:

                // Buying needs a logged-in user, otherwise the login dialog is shown. Only a
                // not-purchased course ("0") opens the confirmation screen with course. A
                // purchased one shows a notice, and any other flag value does nothing.
                if (signUpResponse != null) {
                    if (singleCourseData.getIs_purchased().equalsIgnoreCase("0")) {
                        intent = new Intent(activity, PremimumActivity.class);
                        intent.putExtra("frag_type", "confirmation");
                        intent.putExtra("Courses", course);
                    } else {
                        if (singleCourseData.getIs_purchased().equalsIgnoreCase("1")) {
                            Helper.showNeturalDialog(getActivity(), getString(R.string.you_have_already_purchased_this_premimum_videos), getString(R.string.app_name));
                        }
                        return;
                    }


                } else {
                    Helper.ShowLoginDialog(getActivity());
                    return;
                }
                break;


            case R.id.viewAll_tv:
                intent = new Intent(activity, PremimumActivity.class);
                intent.putExtra("frag_type", "All Contents");
                intent.putExtra("All Contents", singleCourseData);
                break;

            case R.id.bannerimageIV:

                // The banner plays only when there is a cover video. It starts
                // PlayYoutubeVideoActivity with the full course data.
                if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {

                    Intent intent1 = new Intent(getActivity(), PlayYoutubeVideoActivity.class);
                    intent1.putExtra("type", "play_course_video");
                    intent1.putExtra("singel_course", singleCourseData);
                    getActivity().startActivity(intent1);
                }
                return;

            case R.id.faq_cv:
                // The FAQ screen always receives a Course. For the "singel_course" type that is
                // the original argument. Otherwise a new Course is built that carries only the id
                // from singleCourseData.
                if (type.equalsIgnoreCase("singel_course")) {

                    intent = new Intent(activity, CourseActivity.class);
                    intent.putExtra("frag_type", "faq");
                    intent.putExtra("Courses", course);
                } else {
                    if (!TextUtils.isEmpty(singleCourseData.getId())) {
                        Course course = new Course();
                        course.setId(singleCourseData.getId());
                        intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("frag_type", "faq");
                        intent.putExtra("Courses", course);
                    }
                }
                break;


            case R.id.tv_retry:
                hitApi();
                return;


            case R.id.tv_send_pdf:

                // Asks the server for this course's files. The response is handled in the
                // mail-files branch of SuccessCallBack.
                myNetworkCall.NetworkAPICall("https://api.learnhub.example/index.php/json_api/courses/Course/mail_course_files", true);

                return;

            default:
                return;

        }
        startActivity(intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER",
                SignUpResponse.class);
        activity = getActivity();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            frag_type = getArguments().getString("frag_type");
            course = (Course) getArguments().getSerializable("Courses");
            singleCourseData = (SingleCourseData) getArguments().getSerializable("singel_course");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.premimum_videos_profile,
                container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        hitApi();
        if (allContentsAdapter != null) {
            allContentsAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).manageToolbar(singleCourseData.getTitle(), false);

        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }

        // Views and the success adapter are set up here, before onResume calls hitApi and before
        // any response can reach SuccessCallBack.
        initViews(view);

        setSucccessAdapter();


    }

}
