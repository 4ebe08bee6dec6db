/*
 * Serves three lists from one fragment, chosen by frag_type: "All Courses" loads the landing page
 * grouped by category, "seeall_course_list" loads the courses of one CourseCategory, and "faq"
 * loads the questions of one Course. The two newInstance overloads store frag_type together with
 * either a Course or a CourseCategory. onCreate reads both keys, so one of them stays null, and
 * getAPIB uses only the one its endpoint needs. hitApi picks the endpoint, and MyNetworkCall calls
 * back getAPIB for the parameters and then SuccessCallBack. SuccessCallBack parses the response
 * into a fresh list and calls the matching Init method, which either swaps in a new adapter or
 * shows the tap-to-retry text; tapping that text runs hitApi again.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.online_course;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllCoursesAdapater;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.CommonListAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.CourseListAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.FAQ;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.ResultTestSeries;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CommonFragForCourse extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, CommonListAdapter.RecyclerViewClickListener {
    MyNetworkCall myNetworkCall;
    private RecyclerView commonListRV;
    private TextView errorTV;
    SignUpResponse signUpResponse;
    /**
     * The empty default matches no branch in hitApi, so nothing is fetched until the arguments set
     * a known type.
     */
    public String frag_type = "";
    CommonListAdapter commonListAdapter;
    CourseListAdapter courseListAdapter;
    AllCoursesAdapater allCoursesAdapater;
    CourseCategory courseCategory;
    Course course;
    /**
     * These lists are created empty in onCreate and replaced with new lists on each successful
     * response; the Init methods read whichever list is current.
     */
    ArrayList<Course> courseArrayList;
    ArrayList<Course> searchArrayList;
    ArrayList<FAQ> faqArrayList;
    ArrayList<CoursesData> coursesDataArrayList;
    ArrayList<ResultTestSeries> resultTestSeriesArrayList;
    /**
     * Captured in onCreate and passed to the course and FAQ adapters, while the landing-page
     * adapter gets getActivity() directly.
     */
    Activity activity;

    /**
     * Kept as a field so recyclerViewListClicked can scroll the FAQ list after the list has been
     * set up.
     */
    LinearLayoutManager linearLayoutManager;
    public String email, password;
    int isalreadyconnected = 0;

    /**
     * A new adapter is built from the current list on every call, rather than notifying an old
     * one; an empty list hides the RecyclerView and shows the retry text instead.
     */
    private void InitMyCourseAdapter() {
        if (courseArrayList.size() > 0) {
            courseListAdapter = new CourseListAdapter(activity, courseArrayList, frag_type, this);
            commonListRV.setAdapter(courseListAdapter);
            ViewCompat.setNestedScrollingEnabled(commonListRV, false);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            // The retry text works because the click listener set in initViews calls hitApi again
            // with the same frag_type.
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    private void InitFaqAdapter() {
        if (faqArrayList.size() > 0) {
            // The fragment implements CommonListAdapter.RecyclerViewClickListener, so clicks on
            // FAQ rows reach recyclerViewListClicked below.
            commonListAdapter = new CommonListAdapter(activity, frag_type, faqArrayList, this, this);
            commonListRV.setAdapter(commonListAdapter);
            ViewCompat.setNestedScrollingEnabled(commonListRV, false);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);

        }
    }

    private void InitLandingPageAdapter() {
        if (coursesDataArrayList.size() > 0) {
            allCoursesAdapater = new AllCoursesAdapater(getActivity(), coursesDataArrayList, this);
            // Nested scrolling is turned off here by a direct call, while the other two Init
            // methods use ViewCompat after setting the adapter.
            commonListRV.setNestedScrollingEnabled(false);
            commonListRV.setAdapter(allCoursesAdapater);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    private void initViews(View v) {
        // myNetworkCall exists only after this line, which is why onViewCreated calls initViews
        // before hitApi.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        commonListRV = v.findViewById(R.id.courseListRV);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commonListRV.setLayoutManager(linearLayoutManager);

        errorTV = v.findViewById(R.id.errorTV);
        errorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitApi();
            }
        });


    }

    @Override
    public Call<String> getAPIB(String apiName, ApiInterface apiInterface) {

        Call<String> call = null;
        // createParams gives the base fields for the endpoint, and each case adds the ids its
        // endpoint expects.
        HashMap<String, String> parms = ApiRequestBuilder.createParams(apiName);
        switch (apiName) {
            case "https://api.learning.example/index.php/json_api/courses/Course/get_faq":
                parms.put("user_id", "");
                // course is set only by the Course overload of newInstance, so the FAQ type must
                // be created through that overload.
                parms.put("course_id", course.getId());
                break;

            case "https://api.learning.example/index.php/json_api/courses/course/get_all_category_data":
                parms.put("user_id", "");
                // courseCategory comes from the CourseCategory overload, which is the one that
                // fits the "seeall_course_list" type.
                parms.put("cat_id", courseCategory.getId());
                break;


            case "https://api.learning.example/index.php/json_api/courses/course/get_landing_page_data":
                // The landing page needs no id, only cat_for set to "course".
                parms.put("cat_for", "course");
                parms.put("user_id", "");
                break;

        }


        // Every endpoint shares this builder, passing a key and a vector that are both derived
        // from AES.encryptionKey.
        call = ApiRequestBuilder.buildCall(parms, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, apiName);
        return call;
    }


    /**
     * The "Courses" and "frag_type" keys must match what onCreate reads back.
     */
    public static CommonFragForCourse newInstance(String frag_type, Course course) {

        CommonFragForCourse fragment = new CommonFragForCourse();
        Bundle args = new Bundle();
        args.putSerializable("Courses", course);
        args.putString("frag_type", frag_type);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonFragForCourse newInstance(String frag_type, CourseCategory courseCategory) {

        CommonFragForCourse fragment = new CommonFragForCourse();
        Bundle args = new Bundle();
        args.putSerializable("category", courseCategory);
        args.putString("frag_type", frag_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ErrorCallBack(String errorCode, String apiName) {
        // Only shows the message and leaves the list's visibility alone; SuccessCallBack also
        // calls it for a non-true status before its Init method runs, and that Init method can
        // then overwrite or hide this text.
        errorTV.setVisibility(View.VISIBLE);
        errorTV.setText(getString(R.string.loadfailedtaptoretry));
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) throws JSONException {
        Gson gson = new Gson();
        switch (apiName) {
            //courses/course/get_all_category_data
            case "https://api.learning.example/index.php/json_api/courses/course/get_all_category_data":
                isalreadyconnected = 0;
                // optString turns a JSON boolean true into "true", so both a boolean and a string
                // status pass this check.
                if (response.optString("status").equals("true")) {
                    // Here data is an object that holds course_list; getJSONObject and
                    // getJSONArray throw JSONException when a key is missing, and the throw leaves
                    // the method before InitMyCourseAdapter is reached.
                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("course_list");
                    courseArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        courseArrayList.add(course);
                    }
                } else {
                    // After a failure the adapter is still rebuilt from the previous list: if that
                    // list is empty, the load-failed text becomes the no-data text; if an earlier
                    // success filled it, the old courses show again and errorTV is hidden.
                    ErrorCallBack(response.optString("message"), apiName);
                }
                InitMyCourseAdapter();
                break;
            case "https://api.learning.example/index.php/json_api/courses/Course/get_faq":
                if (response.optString("status").equals("true")) {
                    // Unlike the category endpoint, data is the array of FAQ entries itself.
                    JSONArray jsonArray = response.getJSONArray("data");
                    faqArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FAQ faq = gson.fromJson(jsonArray.get(i).toString(), FAQ.class);
                        faqArrayList.add(faq);
                    }
                } else {
                    ErrorCallBack(response.optString("message"), apiName);
                }
                InitFaqAdapter();
                break;
            case "https://api.learning.example/index.php/json_api/courses/course/get_landing_page_data":
                if (response.optString("status").equals("true")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Each element of data holds one category's category_info and course_list; one
                    // CoursesData is built per category.
                    coursesDataArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Categories with an empty course_list are skipped entirely, so they add
                        // no section.
                        if(jsonArray.optJSONObject(i).optJSONArray("course_list").length()>0){
                            CoursesData coursesData = new CoursesData();
                            ArrayList<Course> courses = new ArrayList<>();
                            JSONObject category_info = jsonArray.optJSONObject(i).optJSONObject("category_info");
                            // An app_view_type of "1" becomes item type 1 and an app_view_type of
                            // "2" becomes item type 0; any other value matches neither branch, so
                            // a CoursesData with no category and an empty course list is still
                            // added.
                            if(category_info.optString("app_view_type").equals("1")){
                                coursesData.setViewItemType(1);
                                CourseCategory courseCategory = gson.fromJson(category_info.toString(), CourseCategory.class);
                                coursesData.setCategory_info(courseCategory);
                                JSONArray course_list = jsonArray.optJSONObject(i).optJSONArray("course_list");
                                // this view type shows at most three courses
                                for (int j = 0; j < (course_list.length()>2?3:course_list.length()); j++) {
                                    JSONObject apple = course_list.getJSONObject(j);
                                    Course course = new Course();
                                    course = gson.fromJson(apple.toString(), Course.class);
                                    // A course whose mrp is "0" is Free. Otherwise the non_dams
                                    // price decides: "0" gives Free, a value equal to mrp shows
                                    // that one price, and a different value shows both. For
                                    // example, mrp 1000 with non_dams 800 gives the rs string,
                                    // then the converted 1000, then the converted 800.
                                    if (!apple.optString("mrp").equals("0")) {
                                        // the checked value is always empty, so the non-DAMS prices apply
                                        if (!TextUtils.isEmpty("")) {
                                            course.setIs_dams(true);
                                            if (apple.optString("for_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else {
                                                if (apple.optString("mrp").equals(apple.optString("for_dams"))) {
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(apple.optString("mrp"))));
                                                } else {
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("for_dams")));

                                                }
                                            }
                                        } else {
                                            // Every paid course in this section is marked
                                            // non-DAMS, and this view type never sets the
                                            // discounted flag.
                                            course.setIs_dams(false);
                                            if (apple.optString("non_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else {
                                                if (apple.optString("mrp").equals(apple.optString("non_dams"))) {
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(apple.optString("mrp"))));
                                                } else {
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("non_dams")));

                                                }
                                            }
                                        }
                                    } else {
                                        course.setCalMrp("Free");
                                    }
                                    courses.add(course);
                                }
                            }
                            else if(category_info.optString("app_view_type").equals("2")){
                                // This category type shows every course in its list, with no limit
                                // of three.
                                coursesData.setViewItemType(0);
                                CourseCategory courseCategory = gson.fromJson(category_info.toString(), CourseCategory.class);
                                coursesData.setCategory_info(courseCategory);
                                JSONArray course_list = jsonArray.optJSONObject(i).optJSONArray("course_list");
                                for (int j = 0; j < course_list.length(); j++) {
                                    JSONObject apple = course_list.getJSONObject(j);
                                    Course course = new Course();
                                    course = gson.fromJson(apple.toString(), Course.class);
                                    // Same price rules as the type-1 branch, with the mrp "0"
                                    // check placed first.
                                    if (apple.optString("mrp").equals("0")) {
                                        course.setCalMrp("Free");
                                    } else {
                                        // the checked value is always empty, so the non-DAMS prices apply
                                        if (!TextUtils.isEmpty("")) {
                                            course.setIs_dams(true);
                                            if (apple.optString("for_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else {
                                                if (apple.optString("mrp").equals(apple.optString("for_dams"))) {
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(apple.optString("mrp"))));
                                                } else {
                                                    course.setDiscounted(true);
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("for_dams")));

                                                }
                                            }
                                        } else {
                                            course.setIs_dams(false);
                                            if (apple.optString("non_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else {
                                                if (apple.optString("mrp").equals(apple.optString("non_dams"))) {
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(apple.optString("mrp"))));
                                                } else {
                                                    // Only this branch marks a course as discounted,
                                                    // when its non_dams price differs from its mrp.
                                                    course.setDiscounted(true);
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(apple.optString("non_dams")));

                                                }
                                            }
                                        }
                                    }
                                    courses.add(course);
                                }
                            }
                            // The course list is set even when it is empty, which happens for
                            // unknown view types.
                            coursesData.setCourse_list(courses);
                            coursesDataArrayList.add(coursesData);
                        }

                    }
                } else {
                    ErrorCallBack(response.optString("message"), apiName);
                }
                // Runs after a failure too, and then shows the landing data that is already in
                // memory, or the no-data text.
                InitLandingPageAdapter();
                break;
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // The lists start empty, so the Init methods and the size check in recyclerViewListClicked
        // work before any response has arrived.
        faqArrayList = new ArrayList();
        courseArrayList = new ArrayList();
        searchArrayList = new ArrayList();
        coursesDataArrayList = new ArrayList();
        resultTestSeriesArrayList = new ArrayList();
        if (getArguments() != null) {
            frag_type = getArguments().getString("frag_type");
            // Both keys are read whichever overload was used, so the one not stored comes back
            // null.
            courseCategory = (CourseCategory) getArguments().getSerializable("category");
            course = (Course) getArguments().getSerializable("Courses");

        }
        activity = getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar title is set only when the host is HomeActivity.
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.onlinecourse), false);

        // When Helper.check_proxy is true, a dialog that cannot be cancelled is shown and its OK
        // button finishes the activity; initViews and hitApi below still run while it is open.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.show();
        }
        initViews(view);
        hitApi();
    }

    public void hitApi() {
        // Any other frag_type value fetches nothing, and then the retry text does nothing either.
        if (frag_type.equals("All Courses")) {
            myNetworkCall.NetworkAPICall("https://api.learning.example/index.php/json_api/courses/course/get_landing_page_data", true);
        } else if (frag_type.equals("seeall_course_list")) {
            myNetworkCall.NetworkAPICall("https://api.learning.example/index.php/json_api/courses/course/get_all_category_data", true);


        } else if (frag_type.equals("faq")) {
            myNetworkCall.NetworkAPICall("https://api.learning.example/index.php/json_api/courses/Course/get_faq", true);
        }
    }


    @Override
    public void recyclerViewListClicked(View v, int i) {
        // Only a click on the last FAQ row scrolls, bringing that row's top to the top of the
        // list; for example, with 5 FAQs only index 4 qualifies. In the course modes faqArrayList
        // stays empty, so size() - 1 is -1 and no click ever matches.
        if (faqArrayList.size() - 1 == i) {
            // The scroll is posted 200 ms later, so it runs after that delay rather than at click
            // time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                }
            }, 200);
        }

    }

}
