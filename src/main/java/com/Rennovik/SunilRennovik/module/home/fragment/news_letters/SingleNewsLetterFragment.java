/*
 * Shows one subscription course: it loads the course details and plans from the server, then the
 * banner, description, purchase state, plan picker and success stories. onViewCreated wires the
 * views and calls hitApi, which requests the course info through MyNetworkCall; getAPIB builds
 * that request's parameters. SuccessCallBack parses the course reply into singleCourseData and
 * planArrayList, fills the spinner and views, and only then requests the success stories, so the
 * two requests always run in that order. The progress dialog opened by hitApi stays up until the
 * success-story reply or an error arrives. Spinner selection fills the price rows and stores the
 * chosen plan that the subscribe button passes on.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.news_letters;

import util.ApiRequestBuilder;


import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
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
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PlayYoutubeVideoActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.SuccessStoriesAdapter;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.Plan;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Acts as its own click, network-reply and spinner-selection listener, so every callback below
 * works on the same shared fields.
 */
public class SingleNewsLetterFragment extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack, AdapterView.OnItemSelectedListener {
    TextView price_TV, coursenameTV, tv_subscribe, tv_retry, tv_description, tv_validity, tv_total_price, tv_discount,
            tv_amount_paid, tv_gst, tv_copies;

    Activity activity;
    MyNetworkCall myNetworkCall;
    ImageView bannerimageIV, iv_video_icon;
    RelativeLayout rl_plan_layout;
    LinearLayout ll_no_of_copies, success_ll;
    CardView faq_cv, validity_cv;
    /**
     * type comes from the fragment arguments and picks both the course id sent and the
     * confirmation screen opened; des holds the shortened plain-text description that the Read
     * More spans reuse.
     */
    String frag_type = "", type, des = "";
    Spinner spin;
    /**
     * plan is scratch space while parsing replies; getPlan is the plan picked in the spinner and
     * stays null until onItemSelected runs.
     */
    Plan plan, getPlan;
    SingleCourseData singleCourseData;
    SignUpResponse signUpResponse;
    Course course;
    /**
     * Maximum number of description characters shown before the text is cut and a Read More link
     * added.
     */
    int Course_Description_Length = 45;
    /**
     * Kept index-aligned with planList by setPlanList, so a spinner position can be used directly
     * as an index here.
     */
    ArrayList<Plan> planArrayList = new ArrayList<>();
    NestedScrollView nested_scroll;
    RecyclerView recycler_success;
    SuccessStoriesAdapter successStoriesAdapter;
    private ArrayList<SuccessData> successArr = new ArrayList<>();
    SuccessData successData;
    ArrayList<String> aList = new ArrayList<>();
    ArrayList<String> planList = new ArrayList<>();
    ClickableSpan readmoreclick, readlessclick;

    /**
     * Builds the parameters for each request this fragment makes; unknown URLs get only the base
     * parameters from ApiRequestBuilder.createParams.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.courses.example/index.php/json_api/courses/course/get_single_course_info_raw":
                params.put("view_from", "app");
                // A logged-out user is sent with an empty user_id instead of leaving the key out.
                if (signUpResponse != null) {
                    params.put("user_id", signUpResponse.getId());
                } else {
                    params.put("user_id", "");
                }
                if (type.equalsIgnoreCase("Important Level Calculator")) {
                    // fixed course id of the Important Level Calculator
                    params.put("course_id", "175");
                } else if (type.equalsIgnoreCase("singel_course")) {
                    // Relies on the Course passed to newInstance; for this type it must be
                    // non-null or this line throws.
                    params.put("course_id", course.getId());
                }

                break;
            case "https://api.courses.example/index.php/json_api/video/Video_channel/success_story":
                params.put("user_id", "");
                break;
        }
        // Both the key and the vector are derived from the same AES.encryptionKey before the call
        // is built.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    /**
     * Must run before the success-story reply arrives, because that reply only calls
     * notifyDataSetChanged on this adapter and never creates it; onViewCreated calls it right
     * after hitApi.
     */
    public void setSucccessAdapter() {
        recycler_success.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given successArr itself, so clearing and refilling that list in
        // SuccessCallBack changes what the list shows.
        successStoriesAdapter = new SuccessStoriesAdapter(getActivity(), successArr, getString(R.string.successs));
        recycler_success.setAdapter(successStoriesAdapter);
        // Turns off the list's own nested scrolling so it scrolls with the NestedScrollView around
        // it.
        ViewCompat.setNestedScrollingEnabled(recycler_success, false);
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        price_TV = view.findViewById(R.id.price_TV);
        coursenameTV = view.findViewById(R.id.nameTV);
        nested_scroll = view.findViewById(R.id.nested_scroll);
        tv_subscribe = view.findViewById(R.id.tv_subscribe);
        tv_validity = view.findViewById(R.id.tv_validity);
        tv_retry = view.findViewById(R.id.tv_retry);
        tv_description = view.findViewById(R.id.tv_description);
        faq_cv = view.findViewById(R.id.faq_cv);
        validity_cv = view.findViewById(R.id.validity_cv);
        bannerimageIV = view.findViewById(R.id.bannerimageIV);
        iv_video_icon = view.findViewById(R.id.iv_video_icon);
        success_ll = view.findViewById(R.id.success_ll);
        recycler_success = view.findViewById(R.id.recycler_success);
        tv_copies = view.findViewById(R.id.tv_copies);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        tv_discount = view.findViewById(R.id.tv_discount);
        tv_amount_paid = view.findViewById(R.id.tv_amount_paid);
        rl_plan_layout = view.findViewById(R.id.rl_plan_layout);
        spin = view.findViewById(R.id.spinner);
        ll_no_of_copies = view.findViewById(R.id.ll_no_of_copies);
        tv_gst = view.findViewById(R.id.tv_gst);
        // The GST note is built from the stored "gst_percent" value, so a stored value of 18 shows
        // "*plus 18% GST extra.".
        tv_gst.setVisibility(View.VISIBLE);
        tv_gst.setText("*plus " + PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "% GST extra.");
        tv_retry.setOnClickListener(this);
        tv_subscribe.setOnClickListener(this);
        spin.setOnItemSelectedListener(this);

        bannerimageIV.setOnClickListener(this);
        faq_cv.setOnClickListener(this);

        aList.add("Monthly");
        aList.add("Quarterly");
        aList.add("Half Annualy");
        aList.add("Yearly");


    }

    /**
     * Stores the arguments under "type" and "Courses", the same keys onCreate reads back.
     */
    public static SingleNewsLetterFragment newInstance(String type, Course course) {
        SingleNewsLetterFragment fragment = new SingleNewsLetterFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("Courses", course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called only after a successful course reply, so singleCourseData is set when this runs.
     */
    private void setAllDatatoView() {
        if (type.equalsIgnoreCase("Important Level Calculator") || type.equalsIgnoreCase("singel_course")) {
            ll_no_of_copies.setVisibility(View.GONE);

        }


        // The validity card and "Update now" label appear only for a logged-in user whose course
        // data has is_purchased equal to "1"; otherwise the card is hidden and the button reads
        // subscribe now.
        if (signUpResponse != null && singleCourseData.getIs_purchased().equalsIgnoreCase("1")) {
            validity_cv.setVisibility(View.VISIBLE);
            tv_validity.setText("Your plan expires on " + singleCourseData.getEnd_date());
            tv_subscribe.setText("Update now");
        } else {
            validity_cv.setVisibility(View.GONE);
            tv_subscribe.setText(getString(R.string.subscribenow));
        }

        // A cover video takes priority over a cover image: its thumbnail is loaded and the play
        // icon shown, and tapping the banner later opens the player only in this case.
        if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {
            iv_video_icon.setVisibility(View.VISIBLE);
            Builders.Any.B videoThumbLoader = Ion.with(getActivity()).load(Helper.createThumbnailFromUrl(singleCourseData.getCover_video()));
            videoThumbLoader.asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception error, Bitmap result) {
                            // Ion calls back with either an error or a bitmap; both a failure and
                            // a null bitmap fall back to the small placeholder, centred instead of
                            // cropped.
                            if (error == null && result != null) {
                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bannerimageIV.setImageBitmap(result);
                            } else {
                                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                                bannerimageIV.setImageResource(R.drawable.placeholder_small);
                            }

                        }
                    });

        } else {
            // With neither a video nor an image, the placeholder is set directly and no load is
            // started.
            if (TextUtils.isEmpty(singleCourseData.getCover_image())) {
                bannerimageIV.setScaleType(ImageView.ScaleType.CENTER);
                bannerimageIV.setImageResource(R.drawable.placeholder_small);
            } else {
                iv_video_icon.setVisibility(View.GONE);
                Builders.Any.B coverLoader = Ion.with(getActivity()).load(singleCourseData.getCover_image());
                coverLoader.asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception error, Bitmap result) {
                                if (error == null && result != null) {
                                    // Cover images are stretched to fill the banner with FIT_XY,
                                    // unlike video thumbnails, which are centre-cropped.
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


        if (TextUtils.isEmpty(singleCourseData.getDescription()) || singleCourseData.getDescription() == null) {
            tv_description.setVisibility(View.GONE);
        } else {
            tv_description.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // String.valueOf on the parsed HTML keeps only the text, so tags and styling from
                // the server are dropped before the length check.
                des = String.valueOf(Html.fromHtml(singleCourseData.getDescription().trim(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                des = String.valueOf(Html.fromHtml(singleCourseData.getDescription().trim()));
            }
            // Example: a 60-character description is cut to its first 45 characters plus "..." and
            // followed by a coloured Read More link; a 40-character one is shown whole with no
            // link.
            if (des.length() > Course_Description_Length) {
                des = des.substring(0, Course_Description_Length) + "...";
                tv_description.setText(des + Html.fromHtml("<font color='#33A2D9'>" + " <u>Read More</u></font>"));
                // Tapping Read More opens PremimumActivity in description mode with the whole
                // course data, rather than expanding the text in place.
                readmoreclick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), PremimumActivity.class);
                        i.putExtra("frag_type", "description");
                        i.putExtra("All Contents", singleCourseData);
                        getActivity().startActivity(i);
                    }
                };
                // Rebuilds the short text with its Read More link and attaches readmoreclick
                // again.
                readlessclick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        tv_description.setText(String.format("%s %s", des, Html.fromHtml("<font color='#33A2D9'>" + " <u>Read More</u></font>")));
                        Helper.makeLinks(tv_description, "Read More", readmoreclick);
                    }
                };
                // Helper.makeLinks is given the visible text and the span to attach to the "Read
                // More" words.
                Helper.makeLinks(tv_description, "Read More", readmoreclick);
            } else {
                tv_description.setText(des);
            }


        }


    }


    /**
     * Called with planArrayList itself, so the removals here shrink that shared list as well as
     * building the labels.
     */
    private void setPlanList(ArrayList<Plan> plan) {
        try {
            // the labels follow planArrayList, refilled on each reply
            planList.clear();
            // After a remove, i is decremented so the element that shifted into the freed index is
            // checked next and none is skipped.
            for (int i = 0; i < plan.size(); i++) {
                if (plan.get(i).getPlanType() == null) {
                    // Example: plan types ["3", null, "6", "9"] leave planList as ["Monthly",
                    // "Yearly"] and planArrayList with just the type 3 and type 6 plans, so
                    // spinner position 1 maps to the type 6 plan.
                    plan.remove(i--);
                    continue;
                }
                // Plan type codes "1" to "6" map to labels; a plan with any other code, or none,
                // is removed, so each spinner position still indexes its own plan.
                if (plan.get(i).getPlanType().equalsIgnoreCase("1")) {
                    planList.add("Daily");
                } else if (plan.get(i).getPlanType().equalsIgnoreCase("2")) {
                    planList.add("Weekly");
                } else if (plan.get(i).getPlanType().equalsIgnoreCase("3")) {
                    planList.add("Monthly");
                } else if (plan.get(i).getPlanType().equalsIgnoreCase("4")) {
                    planList.add("Quarterly");
                } else if (plan.get(i).getPlanType().equalsIgnoreCase("5")) {
                    planList.add("Half Yearly");
                } else if (plan.get(i).getPlanType().equalsIgnoreCase("6")) {
                    planList.add("Yearly");
                } else {
                    plan.remove(i--);
                }
            }
            // Setting a new adapter on every reply replaces any labels from an earlier load.
            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, planList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin.setAdapter(dataAdapter);


        } catch (NullPointerException e) {
            // Any failure while building the list is only logged; the spinner keeps its previous
            // adapter.
            Log.d("setPlanList", "catch : " + e);
        } catch (Exception e) {
            Log.d("setPlanList", "catch : " + e);
        }
    }

    /**
     * Ends the loading state for either request; the error text itself is not shown here.
     */
    @Override
    public void ErrorCallBack(String error, String url) {
        cancelProgressDialog();
        // Inside HomeActivity the content is hidden and a tap-to-retry message shown, which calls
        // hitApi again; other hosts show Helper's error layout instead.
        if (getActivity() instanceof HomeActivity) {

            tv_retry.setVisibility(View.VISIBLE);
            tv_retry.setText(getString(R.string.loadfailedtaptoretry));
            nested_scroll.setVisibility(View.GONE);
        } else {
            Helper.showErrorLayout(getActivity());
        }

    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {

        // Both reply types are matched by the same URL strings that getAPIB switches on.
        Gson gson = new Gson();
        switch (url) {
            case "https://api.courses.example/index.php/json_api/courses/course/get_single_course_info_raw":
                // optString turns a JSON true or the string "true" into "true", so either form
                // counts as success; anything else goes to ErrorCallBack.
                if (response.optString("status").equals("true")) {
                    if (getActivity() instanceof HomeActivity) {
                        tv_retry.setVisibility(View.GONE);
                    }
                    nested_scroll.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = response.optJSONObject("data");
                    // The whole data object is parsed into SingleCourseData, and its plans array
                    // is then read again separately into Plan objects.
                    singleCourseData = gson.fromJson(jsonObject.toString(), SingleCourseData.class);


                    JSONArray jsonArray = jsonObject.optJSONArray("plans");
                    if (jsonArray.length() != 0) {
                        rl_plan_layout.setVisibility(View.VISIBLE);
                        // Clearing first keeps a repeat load from adding duplicate plans.
                        planArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOBJ = jsonArray.optJSONObject(i);
                            plan = gson.fromJson(jsonOBJ.toString(), Plan.class);
                            planArrayList.add(plan);
                        }
                        // The spinner is filled before the views, and its selection callback later
                        // fills the price rows from the plan at the chosen position.
                        setPlanList(planArrayList);
                    } else {
                        rl_plan_layout.setVisibility(View.GONE);
                    }


                    // The progress dialog stays open here; it is closed by the success-story reply
                    // or an error.
                    setAllDatatoView();
                    // The success-story request is started only after the course reply succeeds,
                    // so it never runs when the course load fails.
                    hitSucccessApi();
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;

            case "https://api.courses.example/index.php/json_api/video/Video_channel/success_story":
                // This reply ends the loading sequence that hitApi began, whatever its status.
                cancelProgressDialog();
                if (response.optBoolean("status")) {
                    // Clearing before refilling keeps a repeat load from duplicating stories in
                    // the shared adapter list.
                    successArr.clear();
                    JSONArray jsonArray = response.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // The section is shown only when at least one story arrives; an empty or
                        // missing array, or a false status, hides it.
                        success_ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            successData = new Gson().fromJson(object.toString(), SuccessData.class);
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

        }

    }

    /**
     * Skips the request when both plans and stories are already loaded, so a retry after a full
     * load does nothing.
     */
    public void hitApi() {

        if (planArrayList.size() == 0 || successArr.size() == 0) {
            showProgressDialog(getActivity());
            // Outside HomeActivity the retry text and content are left as they are while loading.
            if (getActivity() instanceof HomeActivity) {
                tv_retry.setVisibility(View.GONE);
                nested_scroll.setVisibility(View.GONE);
            }
            // Only these two types start the course request; the success stories then follow from
            // its reply.
            if (type.equalsIgnoreCase("Important Level Calculator") || type.equalsIgnoreCase("singel_course")) {
                myNetworkCall.NetworkAPICall("https://api.courses.example/index.php/json_api/courses/course/get_single_course_info_raw", false);
            }
        }

    }

    public void hitSucccessApi() {
        myNetworkCall.NetworkAPICall("https://api.courses.example/index.php/json_api/video/Video_channel/success_story", false);

    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // One listener serves the retry text, FAQ card, subscribe button and banner, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.tv_retry:
                hitApi();
                break;
            case R.id.faq_cv:
                intent = new Intent(getActivity(), NewsLetterActivity.class);
                intent.putExtra("frag_type", "faq");
                // Reads the id from the loaded course data, so this expects the course reply to
                // have arrived.
                intent.putExtra("id", singleCourseData.getId());
                getActivity().startActivity(intent);

                break;
            case R.id.tv_subscribe:
                // Subscribing needs a stored login; without one only the login dialog is shown.
                if (signUpResponse != null) {
                    intent = new Intent(getActivity(), NewsLetterActivity.class);
                    if (type.equalsIgnoreCase("Important Level Calculator")) {
                        intent.putExtra("frag_type", "Important Level Calculator Confirmation");
                    } else if (type.equalsIgnoreCase("singel_course")) {
                        intent.putExtra("frag_type", "confirmation");
                    }
                    // Passes the plan last chosen in the spinner; it is null if no selection has
                    // been made yet.
                    intent.putExtra("plans", getPlan);
                    getActivity().startActivity(intent);

                } else {
                    Helper.ShowLoginDialog(getActivity());
                }
                break;
            case R.id.bannerimageIV:
                // The banner opens the video player only for a course with a cover video; an image
                // banner ignores taps.
                if (!TextUtils.isEmpty(singleCourseData.getCover_video())) {
                    intent = new Intent(getActivity(), PlayYoutubeVideoActivity.class);
                    intent.putExtra("type", "play_course_video");
                    intent.putExtra("singel_course", singleCourseData);
                    getActivity().startActivity(intent);
                }
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored login decides later whether user_id is sent, whether purchase state is shown,
        // and whether subscribing is allowed.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        activity = getActivity();
        if (getArguments() != null) {
            // Without arguments, type stays null, and the type checks in hitApi would then throw.
            type = getArguments().getString("type");
            frag_type = getArguments().getString("frag_type");
            course = (Course) getArguments().getSerializable("Courses");
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_single_newsletter, container, false);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("onItemSelected", "Position --->  " + position);
        try {
            // Example: with two plans, position 1 shows the second plan's copies, price, discount
            // and final price; a position past the list's end is ignored.
            if (planArrayList.size() != 0 && position < planArrayList.size()) {
                getPlan = planArrayList.get(position);
                // Each value is set as text straight from the Plan getters, with no formatting or
                // currency added.
                tv_copies.setText(getPlan.getNoOfCopy());
                tv_total_price.setText(getPlan.getPrice());
                tv_discount.setText(getPlan.getDiscount());
                tv_amount_paid.setText(getPlan.getFinalPrice());
            }
        } catch (IndexOutOfBoundsException e) {
            Log.d("onItemSelected", "catch : " + e);
        } catch (NullPointerException e) {
            Log.d("onItemSelected", "catch : " + e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.importantlevel), false);
        }
        // The dialog cannot be cancelled and its Ok button finishes the host activity; setup below
        // still runs while it is shown.
        if (Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)

                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        // Views must be bound before hitApi, which touches tv_retry, nested_scroll and
        // myNetworkCall.
        initViews(view);
        hitApi();
        // Runs after the course request is started; the adapter is needed only once the later
        // success-story reply arrives.
        setSucccessAdapter();
    }
}
