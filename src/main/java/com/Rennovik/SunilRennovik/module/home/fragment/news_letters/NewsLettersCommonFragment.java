package com.Rennovik.SunilRennovik.module.home.fragment.news_letters;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.Rennovik.SunilRennovik.module.home.adapter.news_letter.AllNewsLetterAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.news_letter.NewsLettterListAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.FAQ;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.ResultTestSeries;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Lists newsletters in one of two modes chosen by frag_type: a grouped landing page or a single
 * category's list. Results come back through MyNetworkCall callbacks, each tagged with the request
 * URL.
 */
public class NewsLettersCommonFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {
    private RecyclerView commonListRV;
    private TextView errorTV;
    ImageView iv_banner;
    NewsLettterListAdapter newsLettterListAdapter;
    public String email;
    SignUpResponse signUpResponse;
    MyNetworkCall myNetworkCall;
    public String password;
    Course course;
    ArrayList<FAQ> faqArrayList;
    ArrayList<Course> courseArrayList;
    public String strbanner_image = "", frag_type = "";
    ArrayList<Course> searchArrayList;
    CourseCategory courseCategory;
    LinearLayoutManager linearLayoutManager;
    AllNewsLetterAdapter allNewsLetterAdapter;
    ArrayList<CoursesData> coursesDataArrayList;
    ArrayList<ResultTestSeries> resultTestSeriesArrayList;
    Activity activity;

    /**
     * This factory stores a Course but no category, so courseCategory stays null. An instance made
     * here must not request the category-data endpoint, whose parameters call
     * courseCategory.getId().
     */
    public static NewsLettersCommonFragment newInstance(String frag_type, Course course) {
        NewsLettersCommonFragment fragment = new NewsLettersCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Courses", course);
        bundle.putString("frag_type", frag_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request parameters for whichever endpoint url names. The category request needs
     * courseCategory from the CourseCategory factory, or getId() throws NullPointerException. Any
     * other URL gets only the defaults from createParams.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterfaces) {
        HashMap<String, String> map = ApiRequestBuilder.createParams(url);
        if (url.equals("https://api.newsletter-portal.example/index.php/json_api/courses/course/get_all_category_data")) {
            map.put("user_id", "");
            map.put("cat_id", courseCategory.getId());
        } else if (url.equals("https://api.newsletter-portal.example/index.php/json_api/courses/course/get_landing_page_data")) {
            map.put("cat_for", "newsletter");
        }
        // The key and the vector are both derived from the same AES.encryptionKey.
        return ApiRequestBuilder.buildCall(map, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterfaces, url);
    }

    /**
     * Category-mode factory. hitApi only issues a request when frag_type is "All Courses" or
     * "seeall_course_list".
     */
    public static NewsLettersCommonFragment newInstance(String frag_type, CourseCategory course_category) {
        NewsLettersCommonFragment fragment = new NewsLettersCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", course_category);
        bundle.putString("frag_type", frag_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in user is read once, at creation, and is not refreshed later.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        faqArrayList = new ArrayList<>();
        courseArrayList = new ArrayList<>();
        searchArrayList = new ArrayList<>();
        coursesDataArrayList = new ArrayList<>();
        resultTestSeriesArrayList = new ArrayList<>();
        // Each factory stores only one of "category" or "Courses", so the other field is null.
        // With no arguments at all, frag_type stays "", which matches no branch in hitApi, so
        // nothing is requested.
        if (getArguments() != null) {
            frag_type = getArguments().getString("frag_type");
            courseCategory = (CourseCategory) getArguments().getSerializable("category");
            course = (Course) getArguments().getSerializable("Courses");
        }
        // InitMyCourseAdapter uses this copy of the activity, while InitLandingPageAdapter calls
        // getActivity() again.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.sm_bulletin), false);
        }
        // The dialog cannot be cancelled; its only button finishes the host activity.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
            alertdialog.setMessage("Your Device is using vpn or proxy " +
                    "that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });

            AlertDialog alert = alertdialog.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();

        }
        // initViews must run first, because hitApi uses the myNetworkCall created there.
        initViews(view);
        hitApi();
    }

    /**
     * An empty banner URL, including a missing "banner_image", shows the centred placeholder
     * instead. An empty list shows the retry text in place of the list.
     */
    private void InitLandingPageAdapter() {
        if (!TextUtils.isEmpty(strbanner_image)) {
            iv_banner.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(strbanner_image).
                    e(R.drawable.placeholder_small).into(iv_banner);
        } else {
            iv_banner.setScaleType(ImageView.ScaleType.CENTER);
            iv_banner.setImageResource(R.drawable.placeholder_small);
        }
        if (coursesDataArrayList.size() > 0) {
            allNewsLetterAdapter = new AllNewsLetterAdapter(getActivity(), coursesDataArrayList, NewsLettersCommonFragment.this);
            commonListRV.setNestedScrollingEnabled(false);
            commonListRV.setAdapter(allNewsLetterAdapter);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    private void InitMyCourseAdapter() {
        if (courseArrayList.size() > 0) {
            newsLettterListAdapter = new NewsLettterListAdapter(activity, courseArrayList, frag_type, NewsLettersCommonFragment.this);
            commonListRV.setAdapter(newsLettterListAdapter);
            errorTV.setVisibility(View.GONE);
            commonListRV.setVisibility(View.VISIBLE);
        } else {
            errorTV.setText(getString(R.string.nodatafoundtaptoretry));
            errorTV.setVisibility(View.VISIBLE);
            commonListRV.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(NewsLettersCommonFragment.this, getActivity());
        commonListRV = view.findViewById(R.id.courseListRV);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commonListRV.setLayoutManager(linearLayoutManager);
        errorTV = view.findViewById(R.id.errorTV);
        iv_banner = view.findViewById(R.id.iv_banner);
        // The whole error text acts as a retry button and repeats whichever request frag_type
        // selects.
        errorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitApi();
            }
        });
    }

    /**
     * When called from SuccessCallBack, the Init*Adapter call that follows replaces this text with
     * the no-data message if the list is empty. If the list still holds earlier items, they stay
     * on screen.
     */
    @Override
    public void ErrorCallBack(String message, String
            value) {
        errorTV.setVisibility(View.VISIBLE);
        errorTV.setText(getString(R.string.loadfailedtaptoretry));
        Helper.showLongToast(getActivity(), message);
    }

    /**
     * value is the request URL and selects the parser. Only the string "true" counts as success; a
     * missing status counts as failure. getJSONObject and getJSONArray throw JSONException on
     * missing keys, which passes to the caller.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String value) throws JSONException {
        JSONArray jsonArray;
        JSONObject categoryInfoJsonObject;
        Gson gson = new Gson();
        switch (value) {
            case "https://api.newsletter-portal.example/index.php/json_api/courses/course/get_all_category_data":
                if (jsonObject.optString("status").equals("true")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    jsonArray = jsonObject.getJSONArray("course_list");
                    // A fresh list replaces the old one, so a retry does not append duplicates. On
                    // failure the previous list is kept and redrawn.
                    courseArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        courseArrayList.add(course);
                    }
                } else {
                    ErrorCallBack(jsonObject.optString("message"), value);
                }
                InitMyCourseAdapter();
                break;
            case "https://api.newsletter-portal.example/index.php/json_api/courses/course/get_landing_page_data":
                if (jsonObject.optString("status").equals("true")) {
                    jsonArray = jsonObject.getJSONArray("data");
                    // optString returns "" when the key is absent, and InitLandingPageAdapter
                    // treats "" as no banner.
                    strbanner_image = jsonObject.optString("banner_image");
                    coursesDataArrayList = new ArrayList<>();
                    for (int k = 0; k < jsonArray.length(); k++) {
                        // Categories with an empty newsletter array are skipped. Every entry must
                        // carry a "newsletter" array, because optJSONArray yields null when it is
                        // missing.
                        if (jsonArray.optJSONObject(k).optJSONArray("newsletter").length() > 0) {
                            CoursesData coursesData = new CoursesData();
                            ArrayList<Course> localCourseArrayList = new ArrayList<>();
                            categoryInfoJsonObject = jsonArray.optJSONObject(k).optJSONObject("category_info");
                            // "1" gives view type 1 with at most three items; "2" gives view type
                            // 0 with every item. Any other value still adds a CoursesData, but
                            // with no category info and an empty course list.
                            if (categoryInfoJsonObject.optString("app_view_type").equals("1")) {
                                coursesData.setViewItemType(1);
                                coursesData.setCategory_info(gson.fromJson(categoryInfoJsonObject.toString(), CourseCategory.class));
                                int limit = 0;
                                JSONArray newsletterJsonArray = jsonArray.optJSONObject(k).optJSONArray("newsletter");
                                // For example, five newsletters give a limit of 3, and two give 2.
                                if (newsletterJsonArray.length() > 2) {
                                    limit = 3;
                                } else {
                                    limit = newsletterJsonArray.length();
                                }
                                for (int j = 0; j < limit; j++) {
                                    // categoryInfoJsonObject is reused for each item. The category
                                    // was already parsed into coursesData above, so its object is
                                    // no longer needed.
                                    categoryInfoJsonObject = newsletterJsonArray.getJSONObject(j);
                                    Course course = new Course();
                                    course = gson.fromJson(categoryInfoJsonObject.toString(), Course.class);
                                    // Prices are compared as text, so "0.00" or " 0" is not
                                    // treated as free.
                                    if (!categoryInfoJsonObject.optString("mrp").equals("0")) {

                                        if (TextUtils.isEmpty("")) {
                                            course.setIs_dams(false);
                                            // A non_dams of "0" means free, and a value equal to
                                            // mrp shows one price. Otherwise both appear: with mrp
                                            // "500" and non_dams "400", the text is the rupee
                                            // string followed by the converted 500 and the
                                            // converted 400.
                                            if (categoryInfoJsonObject.optString("non_dams").equals("0"))
                                                course.setCalMrp("Free");
                                            else {
                                                if (categoryInfoJsonObject.optString("mrp").equals(categoryInfoJsonObject.optString("non_dams")))
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp"))));
                                                else {
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp")) +
                                                            " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("non_dams")));
                                                }
                                            }
                                        } else {
                                            course.setIs_dams(true);
                                            if (!categoryInfoJsonObject.optString("for_dams").equals("0")) {
                                                if (categoryInfoJsonObject.optString("mrp").equals(categoryInfoJsonObject.optString("for_dams")))
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp"))));
                                                else
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp")) + " " +
                                                            Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("for_dams")));
                                            } else
                                                course.setCalMrp("Free");
                                        }
                                    } else {
                                        course.setCalMrp("Free");
                                    }
                                    localCourseArrayList.add(course);
                                }
                            } else if (categoryInfoJsonObject.optString("app_view_type").equals("2")) {
                                coursesData.setViewItemType(0);
                                coursesData.setCategory_info(gson.fromJson(categoryInfoJsonObject.toString(), CourseCategory.class));
                                JSONArray newsletterJsonArray = jsonArray.optJSONObject(k).optJSONArray("newsletter");
                                for (int j = 0; j < newsletterJsonArray.length(); j++) {
                                    categoryInfoJsonObject = newsletterJsonArray.getJSONObject(j);
                                    Course course = new Course();
                                    course = gson.fromJson(categoryInfoJsonObject.toString(), Course.class);

                                    // A zero mrp makes the item free before any other price field
                                    // is read.
                                    if (categoryInfoJsonObject.optString("mrp").equals("0"))
                                        course.setCalMrp("Free");
                                    else {
                                        if (!TextUtils.isEmpty("")) {
                                            course.setIs_dams(true);
                                            if (categoryInfoJsonObject.optString("for_dams").equals("0")) {
                                                course.setCalMrp("Free");
                                            } else {
                                                if (categoryInfoJsonObject.optString("mrp").equals(categoryInfoJsonObject.optString("for_dams")))
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp"))));
                                                else {
                                                    course.setDiscounted(true);
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp")) + " " +
                                                            Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("for_dams")));
                                                }
                                            }
                                        } else {
                                            course.setIs_dams(false);
                                            if (categoryInfoJsonObject.optString("non_dams").equals("0"))
                                                course.setCalMrp("Free");
                                            else {
                                                if (categoryInfoJsonObject.optString("mrp").equals(categoryInfoJsonObject.optString("non_dams")))
                                                    course.setCalMrp(String.format("%s %s", getResources().getString(R.string.rs), Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp"))));
                                                else {
                                                    // Only view type 2 sets the discounted flag. The
                                                    // three-item preview writes the same two-price text
                                                    // without it.
                                                    course.setDiscounted(true);
                                                    course.setCalMrp(getResources().getString(R.string.rs) + " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("mrp")) + " " + Helper.calculatePriceBasedOnCurrency(categoryInfoJsonObject.optString("non_dams")));
                                                }
                                            }
                                        }
                                    }
                                    localCourseArrayList.add(course);
                                }
                            }
                            // There is one CoursesData per kept category, in response order.
                            coursesData.setCourse_list(localCourseArrayList);
                            coursesDataArrayList.add(coursesData);
                        }
                    }
                } else {
                    ErrorCallBack(jsonObject.optString("message"), value);
                }
                // This runs on failure as well, redrawing the previous coursesDataArrayList or the
                // no-data message.
                InitLandingPageAdapter();
                break;
        }
    }

    /**
     * Called from onViewCreated and from the retry tap. Any frag_type other than the two below
     * sends no request.
     */
    public void hitApi() {
        if (frag_type.equals("All Courses")) {
            myNetworkCall.NetworkAPICall("https://api.newsletter-portal.example/index.php/json_api/courses/course/get_landing_page_data", true);
        } else if (frag_type.equals("seeall_course_list")) {
            myNetworkCall.NetworkAPICall("https://api.newsletter-portal.example/index.php/json_api/courses/course/get_all_category_data", true);
        }
    }
}
