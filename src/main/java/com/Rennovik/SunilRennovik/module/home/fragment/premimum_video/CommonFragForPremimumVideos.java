/*
 * Shows a list of premium videos. The list shows either a landing page grouped by category, the
 * videos of one category, or (not yet displayed) FAQs, selected by the frag_type argument.
 * onCreate reads the arguments and the stored login user, then onViewCreated wires the
 * RecyclerView and retry text and calls hitApi. hitApi sends one endpoint URL to MyNetworkCall.
 * getAPIB builds that endpoint's parameters from the shared fields. SuccessCallBack or
 * ErrorCallBack then receives the response keyed by the same URL, parses it into the model lists,
 * and rebuilds the adapter or shows the retry message.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos.AllPremimumVideosAdapater;
import com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos.PremimumVideosListAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.FAQ;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.ResultTestSeries;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CommonFragForPremimumVideos extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {

    /**
     * Chooses the endpoint in hitApi; the empty default matches none of its three branches, so no
     * request is made until arguments set it.
     */
    public String frag_type = "";
    private RecyclerView commonListRV;
    /**
     * Set only through the CourseCategory factory; required by the get_all_category_data request,
     * which reads its id.
     */
    CourseCategory courseCategory;
    ArrayList<FAQ> faqArrayList;
    ArrayList<Course> courseArrayList;
    ArrayList<CoursesData> coursesDataArrayList;
    ArrayList<ResultTestSeries> resultTestSeriesArrayList;
    PremimumVideosListAdapter courseListAdapter;
    AllPremimumVideosAdapater allPremimumVideosAdapater;
    MyNetworkCall myNetworkCall;
    public String email;
    public String password;
    /**
     * Set only through the Course factory; required, together with signUpResponse, by the get_faq
     * request.
     */
    Course course;
    SignUpResponse signUpResponse;
    private TextView errorTV;
    ArrayList<Course> searchArrayList;
    Activity activity;
    LinearLayoutManager linearLayoutManager;

    int isalreadyconnected = 0;

    /**
     * Stores the course under "Courses", so only the faq branch of getAPIB has its course;
     * courseCategory stays null for fragments built here.
     */
    public static CommonFragForPremimumVideos newInstance(String type, Course courseCategory) {
        CommonFragForPremimumVideos fragment = new CommonFragForPremimumVideos();

        Bundle args = new Bundle();
        args.putSerializable("Courses", courseCategory);
        args.putString("frag_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the category under "category", the key the get_all_category_data request depends on;
     * course stays null for fragments built here.
     */
    public static CommonFragForPremimumVideos newInstance(String type, CourseCategory courseCategory) {
        CommonFragForPremimumVideos fragment = new CommonFragForPremimumVideos();

        Bundle args = new Bundle();
        args.putSerializable("category", courseCategory);
        args.putString("frag_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call<String> getAPIB(String apiUrl, ApiInterface apiInterface) {
        // Starts from the base parameters ApiRequestBuilder creates for the URL, then adds the
        // endpoint-specific keys below; a URL outside these three cases is sent with only the base
        // parameters.
        HashMap params = ApiRequestBuilder.createParams(apiUrl);
        switch (apiUrl) {
            case "https://api.premiumvideos.example/index.php/json_api/courses/course/get_all_category_data":
                params.put("user_id", "");
                params.put("cat_id", courseCategory.getId());
                break;
            case "https://api.premiumvideos.example/index.php/json_api/courses/Course/get_faq":
                params.put("user_id", signUpResponse.getId());
                params.put("course_id", course.getId());
                break;
            case "https://api.premiumvideos.example/index.php/json_api/courses/course/get_landing_page_data":
                params.put("cat_for", "premium_video");
                params.put("user_id", "");
                break;
        }
        // request parameters are encrypted with the AES key and vector before the call is built
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, apiUrl);
    }

    /**
     * Binds the grouped landing-page data, or replaces the list with the tap-to-retry text when no
     * category survived parsing.
     */
    private void InitLandingPageAdapter() {
        if (coursesDataArrayList.size() > 0) {
            allPremimumVideosAdapater = new AllPremimumVideosAdapater(getActivity(), coursesDataArrayList, CommonFragForPremimumVideos.this);
            // Turns off the RecyclerView's own nested scrolling, which matters when the list sits
            // inside a scrolling parent.
            commonListRV.setNestedScrollingEnabled(false);
            commonListRV.setAdapter(allPremimumVideosAdapater);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    /**
     * Same show-or-retry logic as the landing page, but for a flat course list; the adapter also
     * receives frag_type.
     */
    private void InitMyCourseAdapter() {
        if (courseArrayList.size() > 0) {
            courseListAdapter = new PremimumVideosListAdapter(activity, courseArrayList, frag_type);
            commonListRV.setAdapter(courseListAdapter);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    private void initViews(View v) {

        // The fragment passes itself as the callback, so responses come back through
        // SuccessCallBack and ErrorCallBack below.
        myNetworkCall = new MyNetworkCall(CommonFragForPremimumVideos.this, getActivity());
        commonListRV = (RecyclerView) v.findViewById(R.id.courseListRV);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        commonListRV.setLayoutManager(linearLayoutManager);

        errorTV = v.findViewById(R.id.errorTV);
        // Tapping the error text repeats the same request hitApi chose at first load, so it works
        // both as the empty-state and the failure retry.
        errorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitApi();
            }
        });
    }


    @Override
    public void ErrorCallBack(String error, String baseUrl) {
        errorTV.setVisibility(View.VISIBLE);
        errorTV.setText(getString(R.string.loadfailedtaptoretry));
    }

    @Override
    public void SuccessCallBack(JSONObject response, String baseUrl) throws JSONException {

        Gson gson = new Gson();

        // Dispatches on the URL echoed back by MyNetworkCall, so these strings must match the ones
        // hitApi sends exactly.
        switch (baseUrl) {
            case "https://api.premiumvideos.example/index.php/json_api/courses/course/get_all_category_data":
                isalreadyconnected = 0;
                // On a false status the field list is not replaced, so the adapter is rebuilt from
                // whatever it held before; if that is empty, the no-data text replaces the
                // load-failed text.
                if (response.optString("status").equals("true")) {
                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("course_list");
                    courseArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into a JSON string so Gson can map it
                        // onto Course.
                        Course result = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        courseArrayList.add(result);
                    }
                } else {
                    ErrorCallBack(response.optString("message"), baseUrl);
                }
                InitMyCourseAdapter();
                break;

            case "https://api.premiumvideos.example/index.php/json_api/courses/course/get_landing_page_data":
                if (response.optString("status").equals("true")) {
                    // Each element of data is one category with a category_info object and a
                    // premium_video_list array; each non-empty category becomes one CoursesData
                    // row.
                    JSONArray jsonArray = response.getJSONArray("data");
                    coursesDataArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Categories with no videos are skipped entirely, so they never produce an
                        // empty row.
                        if (jsonArray.optJSONObject(i).optJSONArray("premium_video_list").length() > 0) {
                            CoursesData coursesData = new CoursesData();

                            JSONArray courseJsonArray;
                            // A fresh per-category list that shadows the field of the same name;
                            // the field keeps its earlier contents.
                            ArrayList<Course> courseArrayList = new ArrayList<>();
                            JSONObject course_category_info = jsonArray.optJSONObject(i).optJSONObject("category_info");
                            // app_view_type "1" maps to view item type 1 and "2" to type 0; any
                            // other value still adds a row, but with no category info and an empty
                            // course list.
                            if (course_category_info.optString("app_view_type").equals("1")) {
                                coursesData.setViewItemType(1);
                                coursesData.setCategory_info(gson.fromJson(course_category_info.toString(), CourseCategory.class));
                                courseJsonArray = jsonArray.optJSONObject(i).optJSONArray("premium_video_list");
                                // Caps the row at three videos: a list of 5 gives the bound 3, a
                                // list of 2 gives 2.
                                for (int j = 0; j < (courseJsonArray.length() > 2 ? 3 : courseJsonArray.length()); j++) {
                                    JSONObject jsonObject = courseJsonArray.getJSONObject(j);
                                    Course course = new Course();
                                    // Gson builds a new Course from the element, replacing the
                                    // instance created on the line above.
                                    course = gson.fromJson(jsonObject.toString(), Course.class);
                                    // A price of "0" in mrp marks the video as Free before any
                                    // other price field is read.
                                    if (!jsonObject.optString("mrp").equals("0")) {
                                        if (TextUtils.isEmpty("")) {
                                            course.setIs_dams(false);
                                            // A non_dams price of "0" also means Free, even when
                                            // mrp is non-zero.
                                            if (jsonObject.optString("non_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else if (jsonObject.optString("mrp").equals(jsonObject.optString("non_dams"))) {
                                                course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp"))));
                                            } else {
                                                // Differing prices show both amounts, mrp first: mrp
                                                // "500" and non_dams "400" give rs, converted 500,
                                                // then converted 400, separated by spaces.
                                                course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("non_dams")));
                                            }

                                        } else {
                                            // The for_dams branch mirrors the non_dams rules: "0"
                                            // gives Free, equal to mrp gives one price, otherwise
                                            // both prices.
                                            course.setIs_dams(true);
                                            if (!jsonObject.optString("for_dams").equals("0")) {
                                                if (jsonObject.optString("mrp").equals(jsonObject.optString("for_dams"))) {
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp"))));
                                                } else {
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("for_dams")));
                                                }
                                            } else {
                                                course.setCalMrp("Free");
                                            }

                                        }
                                    } else {
                                        course.setCalMrp("Free");
                                    }
                                    courseArrayList.add(course);
                                }
                            } else if (course_category_info.optString("app_view_type").equals("2")) {
                                coursesData.setViewItemType(0);
                                coursesData.setCategory_info(gson.fromJson(course_category_info.toString(), CourseCategory.class));
                                courseJsonArray = jsonArray.optJSONObject(i).optJSONArray("premium_video_list");
                                // Type 2 rows keep every video in the list instead of at most
                                // three.
                                for (int j = 0; j < (courseJsonArray.length()); j++) {
                                    JSONObject jsonObject = courseJsonArray.getJSONObject(j);
                                    Course course = new Course();
                                    course = gson.fromJson(jsonObject.toString(), Course.class);
                                    if (jsonObject.optString("mrp").equals("0")) {
                                        course.setCalMrp("Free");
                                    } else if (TextUtils.isEmpty("")) {
                                        course.setIs_dams(false);
                                        if (jsonObject.optString("non_dams").equals("0")) {
                                            course.setCalMrp("Free");
                                        } else if (jsonObject.optString("mrp").equals(jsonObject.optString("non_dams"))) {
                                            course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp"))));
                                        } else {
                                            // Unlike type 1 rows, type 2 rows also flag differing
                                            // prices as discounted, so their adapter can tell a
                                            // reduced price apart from a single one.
                                            course.setDiscounted(true);
                                            course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("non_dams")));
                                        }

                                    } else {
                                        course.setIs_dams(true);
                                        if (jsonObject.optString("for_dams").equals("0")) {
                                            course.setCalMrp("Free");
                                        } else if (jsonObject.optString("mrp").equals(jsonObject.optString("for_dams"))) {
                                            course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp"))));
                                        } else {
                                            // Same discounted flag for the for_dams price pair.
                                            course.setDiscounted(true);
                                            course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(jsonObject.optString("for_dams")));
                                        }
                                    }
                                    courseArrayList.add(course);
                                }
                            }

                            // The row gets its category's list only after all its videos are
                            // priced, so the adapter never sees a partly filled row.
                            coursesData.setCourse_list(courseArrayList);
                            coursesDataArrayList.add(coursesData);
                        }
                    }
                } else {
                    ErrorCallBack(response.optString("message"), baseUrl);
                }
                // Runs on both success and failure, so a failed call still ends with either the
                // previous rows or the no-data text.
                InitLandingPageAdapter();
                break;

            case "https://api.premiumvideos.example/index.php/json_api/courses/Course/get_faq":
                if (response.optString("status").equals("true")) {
                    // FAQ entries are parsed into faqArrayList the same way, one Gson conversion
                    // per element.
                    JSONArray jsonArray = response.getJSONArray("data");
                    faqArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FAQ result = gson.fromJson(jsonArray.get(i).toString(), FAQ.class);
                        faqArrayList.add(result);
                    }
                } else {
                    ErrorCallBack(response.optString("message"), baseUrl);
                }
                InitFaqAdapter();
                break;
        }
    }

    private void InitFaqAdapter() {
    }

    public void hitApi() {
        // Each frag_type maps to one endpoint, and the boolean passed with it is the same true for
        // all three; getAPIB then supplies the parameters that endpoint needs.
        if (frag_type.equals("All Courses")) {
            myNetworkCall.NetworkAPICall("https://api.premiumvideos.example/index.php/json_api/courses/course/get_landing_page_data", true);
        } else if (frag_type.equals("seeall_course_list")) {
            myNetworkCall.NetworkAPICall("https://api.premiumvideos.example/index.php/json_api/courses/course/get_all_category_data", true);
        } else if (frag_type.equals("faq")) {
            myNetworkCall.NetworkAPICall("https://api.premiumvideos.example/index.php/json_api/courses/Course/get_faq", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The logged-in user saved in preferences under LOGIN_USER; only the faq request reads its
        // id.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);

        // All lists start empty so the adapter setup code can call size() even before any response
        // arrives.
        faqArrayList = new ArrayList<>();
        courseArrayList = new ArrayList<>();
        searchArrayList = new ArrayList<>();
        coursesDataArrayList = new ArrayList<>();
        resultTestSeriesArrayList = new ArrayList<>();

        // Only one of category and Courses is present, depending on which factory built the
        // fragment; the other field is left null.
        if (getArguments() != null) {
            frag_type = getArguments().getString("frag_type");
            courseCategory = (CourseCategory) getArguments().getSerializable("category");
            course = (Course) getArguments().getSerializable("Courses");

        }
        // Keeps the host activity captured at creation; the course adapter uses this reference,
        // while the landing adapter asks getActivity() again.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar title is set only when the host is HomeActivity; other hosts keep their own
        // toolbar.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.mypremimumvideos), false);
        }
        // When Helper reports a VPN or proxy, a non-cancelable dialog appears whose only button
        // finishes the host activity.
        if (Helper.check_proxy(getActivity()) == true) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            // show() does not block, so initViews and hitApi below still run under the dialog.
            alert.show();
        }

        // Views and the network helper must exist before hitApi, because the response callbacks
        // write into commonListRV and errorTV.
        initViews(view);
        hitApi();


    }


}
